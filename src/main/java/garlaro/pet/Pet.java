package garlaro.pet;

/**
 * 萌兽. Shop_ZaHuo only creates one with the no-arg constructor.
 */
public class Pet extends PetFather {

}
