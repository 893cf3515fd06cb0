/*
 * Holds three level flags in a static array shared by every pet; all of them start false.
 */
package garlaro.pet;

/**
 * 萌兽的父类. levelTrue holds three level flags; Shop_ZaHuo.levelTrue() asks whether any is set.
 */
public class PetFather {

	public static boolean[] levelTrue = new boolean[3];

}
