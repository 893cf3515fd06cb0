/*
 * Builds a flat XML request body from tag/value pairs and pulls tagged values back out of a
 * response string. write appends one lower-cased element per call, keeping call order. getData and
 * getProtocols wrap all the elements in a request root with an XML declaration, returning UTF-8
 * bytes and text respectively.
 */
package net;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class Protocols {
	public Vector protocols = new Vector();
	
	public String serverURL; 
	
	public Protocols(String serverURL) {
		this.serverURL = serverURL;
	}
	
	public void write(String protocol, String value ) {
		protocols.addElement("<"+protocol.toLowerCase()+">" + value + "</"+protocol.toLowerCase()+">");
	}
	
	
	
	public byte[] getData(){
		StringBuffer strbuff = new StringBuffer();
		strbuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>");
		for (int i = 0; i < protocols.size(); i++) {
			strbuff.append(protocols.elementAt(i).toString());
			System.out.print(protocols.elementAt(i).toString());
		}
		System.out.println();
		strbuff.append("</request>");
		byte[] bytes = null;
		try {
			bytes = strbuff.toString().getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes; 
	}
	

	
	public String getProtocols(){
		StringBuffer strbuff = new StringBuffer();
		strbuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>");
		for (int i = 0; i < protocols.size(); i++) {
			strbuff.append(protocols.elementAt(i).toString());
		}
		strbuff.append("</request>");
		return strbuff.toString();
	}
	
	
	/**
	 * Returns the text between the first opening tag and the closing tag, or an empty string if
	 * the opening tag is absent. It also cuts that whole element out of context.text, so repeated
	 * calls with one tag read successive elements. The closing tag must follow the opening one.
	 */
	public static String getValue(String protocol, ContextString context) {
		String ret = "";
		String start = "<" + protocol.toLowerCase() + ">";
		String end = "</" + protocol.toLowerCase() + ">";
		if (context.text.indexOf(start) >= 0) {
			ret = context.text.substring(context.text.indexOf(start) + start.length(), context.text.indexOf(end));
			context.text = context.text.substring(0, context.text.indexOf(start)) + context.text.substring(context.text.indexOf(end) + end.length());
		}
		return ret;
	}

}
