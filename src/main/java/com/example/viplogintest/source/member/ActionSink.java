/*
 * Declares a stateless type that BaseLoginHandler stores but never reads.
 */
package com.example.viplogintest.source.member;

public class ActionSink {
	public ActionSink(){
		
	}

}
