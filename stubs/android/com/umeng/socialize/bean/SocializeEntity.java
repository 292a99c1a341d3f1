// Stand-in for the Umeng social SDK's (com.umeng.socialize) share entity, which share callbacks
// carry; the app only passes it along.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
