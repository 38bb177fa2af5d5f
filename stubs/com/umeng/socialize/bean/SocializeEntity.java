// Stand-in for the umeng share SDK's share entity (com.umeng.socialize.bean.SocializeEntity),
// handed to the post listener; the code only passes it on.
package com.umeng.socialize.bean;

public class SocializeEntity {

	final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
