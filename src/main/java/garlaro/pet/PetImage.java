package garlaro.pet;

/**
 * 萌兽图片. Bag_BaoBao only names the type for its petImage field.
 */
public class PetImage {

}
