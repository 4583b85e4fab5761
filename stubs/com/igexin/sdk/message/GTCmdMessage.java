/** Stand-in for the Getui command result message: no commands run here, so it carries nothing. */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
