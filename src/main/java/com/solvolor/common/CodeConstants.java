/*
 * Eleven generic integer codes, written in hex, whose values equal their suffixes, so CODE_1 is 1.
 */
package com.solvolor.common;

/**
 * 通用的整型代码常量
 */
public class CodeConstants {

	public static final int CODE_1 = 0x01;

	public static final int CODE_2 = 0x02;

	public static final int CODE_3 = 0x03;

	public static final int CODE_4 = 0x04;

	public static final int CODE_5 = 0x05;

	public static final int CODE_6 = 0x06;

	public static final int CODE_7 = 0x07;

	public static final int CODE_8 = 0x08;

	public static final int CODE_9 = 0x09;

	/**
	 * The run continues past 9 in hex: 0x0a is 10 and 0x0b is 11.
	 */
	public static final int CODE_10 = 0x0a;

	public static final int CODE_11 = 0x0b;
}
