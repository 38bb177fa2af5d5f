// Stand-in for the umeng share SDK's share entity (com.umeng.socialize.bean.SocializeEntity),
// handed to the post listener; the code only passes it on.
package com.umeng.socialize.bean;

public class SocializeEntity {

	public SocializeEntity(String descriptor) {
	}
}
