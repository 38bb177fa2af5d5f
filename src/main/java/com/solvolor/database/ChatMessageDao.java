/*
 * Stores and reads chat messages in CHAT_MESSAGE_TABLE, and the last chat time per sender/receiver
 * pair in CHAT_MESSAGE_TIME_TABLE, on top of the inherited DatabaseHelper. A message is written
 * only when no row yet has the same sql_senderid, sql_receiverid and time, so fetching the same
 * conversation again adds nothing twice. Reads go through queryMessages and queryChatTimes, which
 * map columns to fields by name. findMessage and findChatTime take the first row of those lists,
 * and saveChatTime uses findChatTime to choose between an insert and an update.
 */
package com.solvolor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvolor.db.DatabaseHelper;
import com.solvolor.model.ChatMessage;
import com.solvolor.model.ChatMessageTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息
 * 
 */
public class ChatMessageDao extends DatabaseHelper {

	public ChatMessageDao(Context context) {
		super(context);
	}

	/**
	 * 全部插入，已存在的不插入
	 * 
	 * @param list
	 */
	public List<ChatMessage> insertNewMessages(List<ChatMessage> list, String  sql_senderid, String sql_receiverid) {
		// Returns only the messages that were actually inserted, in input order. For example, for
		// a list of three where the second's timeCompute is already stored for this pair, the
		// result holds the first and the third.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<ChatMessage> newMessages = new ArrayList<>();

		try {
			db = getWritableDatabase();

			// All inserts share one transaction, so if anything throws before
			// setTransactionSuccessful, none of the rows are committed; the finally block ends the
			// transaction and closes the database.
			db.beginTransaction();
			// 判断信息是否已存在
			for (ChatMessage message : list) {
				try {
					// The duplicate key is the pair of sql_ ids passed as arguments plus the
					// message's timeCompute; the per-message senderId and receiverId are stored
					// but not compared.
					cursor =
							db.query("CHAT_MESSAGE_TABLE", null, "sql_senderid=? AND sql_receiverid=? AND time=?",
									new String[] { sql_senderid, sql_receiverid, message.timeCompute}, null, null, null);

					// Any count above zero means the message is already stored, and it is skipped.
					int seconds = cursor.getCount();
					// 该条信息在数据库中不存在
					if ( seconds == 0 ) {
						newMessages.add(message); // 接收到新信息
						ContentValues cv = new ContentValues();
						cv.put("senderid", message.senderId);
						cv.put("sql_senderid", sql_senderid);
						cv.put("sendername", message.senderName);
						cv.put("senderimage", message.senderImage);
						cv.put("receiverid", message.receiverId);
						cv.put("sql_receiverid", sql_receiverid);
						cv.put("receivername", message.receiverName);
						cv.put("receiverimage", message.receiverImage);
						// The time column receives timeCompute and time_compute receives
						// timestamp; queryMessages reads them back the same way round, so both
						// sides must keep this pairing.
						cv.put("time", message.timeCompute);
						cv.put("time_compute", message.timestamp);
						cv.put("message", message.message);
						cv.put("type", message.type);
						// This method writes no audio_save_path value; updateAudioPath can set it
						// later by row id.
						cv.put("voicelength", message.voiceLength);

						db.insert("CHAT_MESSAGE_TABLE", null, cv);
					}
				} finally {
					if ( cursor != null ) {
						cursor.close();
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			if ( db != null ) {
				db.endTransaction();
				db.close();
			}
		}
		return newMessages;
	}


	/**
	 * 插入一条消息
	 * @param msg
	 */
	public void insertMessage(ChatMessage msg, String sql_senderid, String sql_receiverid) {
		SQLiteDatabase db = null;
		try {
			// Applies the same duplicate rule as insertNewMessages to one message, and also stores
			// audioSavePath. Nothing is returned, so a caller cannot tell whether the row was new.
			db = getWritableDatabase();

			db.beginTransaction();
			Cursor cursor = null;
			try {
				cursor =
						db.query("CHAT_MESSAGE_TABLE", new String[]{ "id" },
								"sql_senderid=? AND sql_receiverid=? AND time=?",
								new String[] { sql_senderid, sql_receiverid, msg.timeCompute}, null, null, null);

				int seconds = cursor.getCount();
				// 该条信息在数据库中不存在
				if ( seconds == 0 ) {
					ContentValues cv = new ContentValues();
					cv.put("senderid", msg.senderId);
					cv.put("sql_senderid", sql_senderid);
					cv.put("sendername", msg.senderName);
					cv.put("senderimage", msg.senderImage);
					cv.put("receiverid", msg.receiverId);
					cv.put("sql_receiverid", sql_receiverid);
					cv.put("receivername", msg.receiverName);
					cv.put("receiverimage", msg.receiverImage);
					cv.put("time", msg.timeCompute);
					cv.put("time_compute", msg.timestamp);
					cv.put("message", msg.message);
					cv.put("type", msg.type);
					cv.put("voicelength", msg.voiceLength);
					cv.put("audio_save_path", msg.audioSavePath);

					db.insert("CHAT_MESSAGE_TABLE", null, cv);
				}
			} finally {
				if ( cursor != null ) {
					cursor.close();
				}
			}
			db.setTransactionSuccessful();
		} finally {
			if ( db != null ) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 消息数量
	 *
	 * @return
	 */
	public Integer countMessages(String sql_senderid, String sql_receiverid) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// Counts rows for this sql_senderid/sql_receiverid pair in this direction only; rows
			// stored with the two ids swapped are not included.
			cursor =
					db.query("CHAT_MESSAGE_TABLE", new String[]{"id"},
							"sql_senderid=? AND sql_receiverid=?",
							new String[] { sql_senderid, sql_receiverid }, null, null,
							null);
			int seconds = cursor.getCount();
			return seconds;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}


	/**
	 * 查询
	 *
	 * @param selection
	 * @param selectionArgs
	 * @param orderBy
	 * @param limit limit 1 offset 1
	 * @return
	 */
	public List<ChatMessage> queryMessages(String selection, String[] selectionArgs, String orderBy, String limit) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// selection and orderBy are raw SQL fragments, and values belong in selectionArgs.
			// limit is a SQLite limit string: for example, "20" yields at most 20 rows, and "20
			// offset 40" skips the first 40.
			cursor =
					db.query("CHAT_MESSAGE_TABLE", null, selection, selectionArgs, null, null, orderBy, limit);
			int columns = cursor.getColumnCount();
			int count = cursor.getCount();
			List<ChatMessage> list = new ArrayList<ChatMessage>(count);
			// On an empty result, moveToFirst leaves the cursor past the last row, so the loop
			// body never runs and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessage message = new ChatMessage();
				// Columns are matched by name, so unknown columns are ignored and a field whose
				// column is absent keeps the value a new ChatMessage starts with.
				for (int i = 0; i < columns; i++) {
					String columnName = cursor.getColumnName(i);
					if ("id".equals(columnName)) {
						message.id = cursor.getInt(i);
					} else if ("senderid".equals(columnName)) {
						message.senderId = cursor.getString(i);
					} else if ("sendername".equals(columnName)) {
						message.senderName = cursor.getString(i);
					} else if ("senderimage".equals(columnName)) {
						message.senderImage = cursor.getString(i);
					} else if ("receiverid".equals(columnName)) {
						message.receiverId = cursor.getString(i);
					} else if ("receivername".equals(columnName)) {
						message.receiverName = cursor.getString(i);
					} else if ("receiverimage".equals(columnName)) {
						message.receiverImage = cursor.getString(i);
					} else if ("time".equals(columnName)) {
						message.timeCompute = cursor.getString(i);
					} else if ("time_compute".equals(columnName)) {
						message.timestamp = cursor.getLong(i);
					} else if ("message".equals(columnName)) {
						message.message = cursor.getString(i);
					} else if ("audio_save_path".equals(columnName)) {
						message.audioSavePath = cursor.getString(i);
					} else if ("type".equals(columnName)) {
						message.type =  cursor.getInt(i);
					} else if ("voicelength".equals(columnName)) {
						message.voiceLength = cursor.getInt(i);
					}
				}
				list.add(message);
				cursor.moveToNext();
			}
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 将音频文件的保存路径插入到数据库中
	 * @param audioSavePath
	 * @param id
	 * @return
	 */
	public long updateAudioPath(int id, String audioSavePath) {
		ContentValues cv = new ContentValues();
		cv.put("audio_save_path", audioSavePath);

		return update("CHAT_MESSAGE_TABLE", cv, "id=?", new String[]{String.valueOf(id)});
	}

	/**
	 * 得到一条消息
	 * @param selection
	 * @param selectionArgs
	 * @param orderBy
	 * @return
	 */
	public ChatMessage findMessage(String selection, String[] selectionArgs, String orderBy) {
		// No limit is passed, so every matching row is read before the first is taken, and orderBy
		// decides which one comes first. For example, "time_compute DESC" picks the highest
		// timestamp; null is returned when nothing matches.
		List<ChatMessage> list = queryMessages(selection, selectionArgs, orderBy, null);
		return !list.isEmpty() ? list.get(0) : null;
	}

	/**
	 * 插入最后一次聊天时间
	 *
	 * @param time
	 * @return
	 */
	public long saveChatTime(ChatMessageTime time) {
		long result = 0L;
		// The lookup uses senderId and receiverId as given, so A-to-B and B-to-A are kept as
		// separate rows.
		ChatMessageTime myTime = findChatTime("senderid=? AND receiverid=?",
				new String[] { time.senderId, time.receiverId });

		if ( myTime == null ) { // 数据中没有
			ContentValues cv = new ContentValues();
			cv.put("senderid", time.senderId);
			cv.put("receiverid", time.receiverId);
			cv.put("last_send_time", time.lastSendTime);
			cv.put("last_send_time_text", time.lastSendTimeText);

			result = insertRow("CHAT_MESSAGE_TIME_TABLE", cv);
		}
		else { // 数据中已有
			ContentValues cv = new ContentValues();
			cv.put("last_send_time", time.lastSendTime);
			cv.put("last_send_time_text", time.lastSendTimeText);

			// Only the two time columns change on the existing row, which is addressed by the id
			// that findChatTime read.
			result = update("CHAT_MESSAGE_TIME_TABLE", cv, "id=?", new String[]{String.valueOf(myTime.id)});
		}
		return result;
	}

	/**
	 * 查询
	 *
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public List<ChatMessageTime> queryChatTimes(String selection, String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor =
					db.query("CHAT_MESSAGE_TIME_TABLE", null, selection, selectionArgs, null, null, null);
			int columns = cursor.getColumnCount();
			int count = cursor.getCount();
			List<ChatMessageTime> list = new ArrayList<ChatMessageTime>(count);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessageTime item = new ChatMessageTime();
				for (int i = 0; i < columns; i++) {
					String columnName = cursor.getColumnName(i);
					if ("id".equals(columnName)) {
						item.id = cursor.getInt(i);
					} else if ("senderid".equals(columnName)) {
						item.senderId = cursor.getString(i);
					} else if ( "receiverid".equals(columnName) ) {
						item.receiverId = cursor.getString(i);
					} else if ("last_send_time".equals(columnName) ) {
						item.lastSendTime = cursor.getLong(i);
					} else if ("last_send_time_text".equals(columnName) ) {
						item.lastSendTimeText = cursor.getString(i);
					}
				}
				list.add(item);
				cursor.moveToNext();
			}
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 得到一条
	 *
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public ChatMessageTime findChatTime(String selection, String[] selectionArgs) {
		List<ChatMessageTime> list = queryChatTimes(selection, selectionArgs);
		return !list.isEmpty() ? list.get(0) : null;
	}
}
