/*
 * Declares a stateless type with only a no-argument constructor.
 */
package com.example.viplogintest.source.member;

public class Reserved {
	public Reserved(){
	
	}
}
