// Stand-in for the Umeng push client's message.
package com.umeng.message.entity;

public class UMessage {
}
