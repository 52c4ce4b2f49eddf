package com.evtavan.model;

/**
 * One row of the local "notification" table (id, title, message, datetime, isread, type). It is
 * not sent over the network. The read flag has two accessor pairs, getIsRead/setIsRead and
 * getRead/setRead, for the same field: 0 means unread.
 */
public class NotificationModel {
    private int id;
    private String title;
    private String message;
    private String datetime;
    private String type;
    private int isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getRead() {
        return isRead;
    }

    public void setRead(int read) {
        this.isRead = read;
    }
}
