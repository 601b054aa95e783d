package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTCmdMessage: the result of a command (the app reads nothing from it).
 */
public class GTCmdMessage {
}
