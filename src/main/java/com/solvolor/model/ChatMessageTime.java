package com.solvolor.model;

/**
 * The last send time of a sender/receiver pair (CHAT_MESSAGE_TIME_TABLE).
 */
public class ChatMessageTime {

	public int id;

	public String senderId;

	public String receiverId;

	public long lastSendTime;

	public String lastSendTimeText;
}
