/*
 * A plain record with public fields and no methods; callers set them directly, and unset numbers
 * stay 0 and texts null.
 */
package com.solvolor.model;

/**
 * One chat message as stored in CHAT_MESSAGE_TABLE.
 */
public class ChatMessage {

	public int id;

	public String senderId;

	public String senderName;

	public String senderImage;

	public String receiverId;

	public String receiverName;

	public String receiverImage;

	public String timeCompute;

	public long timestamp;

	public String message;

	public String audioSavePath;

	public int type;

	public int voiceLength;
}
