/*
 * Holds one image loaded from a resource file, together with its file name and a counter that
 * reads 1 after construction.
 */
package garlaro.utils;

import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.main.MainMIDlet;

public class HashImage {
    public Image image;
    public int time;
    public String name;
    public HashImage(String fileName)
	{
    	try
    	{
    		// If loading fails, the stack trace is printed and image stays null.
    		image = Image.createImage(ResManager.getInputStreamFromRes(fileName));
    	}catch (Exception e) {
        	e.printStackTrace();
        }
    	try
    	{
    		name = fileName;
    		time++;
    	}catch (Exception e) {
    		MainMIDlet.debugCatch(e);
		}
	}
    
    public Image getImage()
	{
		return image;
	}
	public int getTime()
	{
		return time;
	}
	
	public void remove()
	{
		// Drops only the image reference; name and time are kept.
		image = null;
	}

}
