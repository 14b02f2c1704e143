/*
 * Per-body record: contact handling matches on name and updates status and counter.
 */
package com.talsavia.glassball.engine.box2d;

public class UserData {
	
	public String name = "";
	public int id = 0;
	public int status = 0;
	public int counter = 0;
	public int value = 0;
	public int sprite = 0;

}
