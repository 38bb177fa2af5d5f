/*
 * Carries the login reply as plain private String fields, each behind an unchecked getter and
 * setter, and is Serializable so the whole reply can be passed or stored as one object.
 */
package com.solvolor.model;

import java.io.Serializable;

/**
 * The login reply (ApiClient.parseUser). error holds "success" after a good login,
 * otherwise the server's error, with its message in image.
 */
public class UserSettings implements Serializable {

	/**
	 * Null until set, so compare with the literal first, as in "success".equals(error), which
	 * gives false instead of throwing on null.
	 */
	private String error;

	private String image;

	private String file;

	private String username;

	private String password;

	/**
	 * Kept as a String, so leading zeros and symbols such as '+' are preserved and nothing is
	 * parsed here.
	 */
	private String telephone;

	private String sex;

	private String success;

	private String weiboId;

	private String message;

	private String nick;

	private String signature;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
