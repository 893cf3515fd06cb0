/*
 * Wraps one String in a public field that callers read and replace directly.
 */
package net;

/**
 * 一段回应的文字：Protocols.getValue 从中取出一个值，并把取过的部分去掉。
 */
public class ContextString {
	public String text;

	public ContextString(String text) {
		this.text = text;
	}
}
