/*
 * Where a gallery entry leads, read from its jump object.
 */
package com.cyvolio.tvassistant.protocol;

public class GalleryJump {

	public String type;
	public String fkValue;
	public String url;
}
