package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTNotificationMessage: a notification Getui showed (the app reads nothing
 * from it).
 */
public class GTNotificationMessage {
}
