/*
 * Carries the message returned after sending feedback, with the response key and a fixed success
 * text as constants.
 */
package com.solvolor.model;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class FeedbackResult implements Serializable{
	public static final String MSG_KEY = "msg";
	public static final String SUCCESS_MESSAGE = "意见反馈成功";
	private String message;
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
