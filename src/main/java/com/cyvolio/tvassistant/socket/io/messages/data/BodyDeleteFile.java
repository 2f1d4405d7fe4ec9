/*
 * Body of a delete-file response: a paths string plus an integer result, with parsePaths turning
 * the string into a list.
 */
package com.cyvolio.tvassistant.socket.io.messages.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BodyDeleteFile implements Serializable {

	private String paths;
	private int result;

	public BodyDeleteFile(String paths, int result) {
		this.paths = paths;
		this.result = result;
	}
	
	/**
	 * [file1,file2,file3]
	 * @param pathsString [file1,file2,file3]
	 * @return List<String> [file1,file2,file3]
	 */
	public static List<String> parsePaths(String pathsString){
		
		String openBracket = "[";
		String closeBracket ="]";
		//[path1,path2,path3]
		List<String> paths = null;
		
		// A null argument throws NullPointerException here. The code only checks that both
		// brackets are present. The substring then drops the first and last characters, so
		// "[a,b,c]" gives temp "a,b,c" and the list [a, b, c].
		int startIndex =	pathsString.indexOf(openBracket);
		int endIndex = pathsString.indexOf(closeBracket);
		
		if (startIndex != -1 && endIndex != -1) {
			String temp = pathsString.substring(1, pathsString.length() - 1);
			
			String[] pathArray= temp.split(",");
			paths = new ArrayList<String>();
			if (pathArray != null && pathArray.length > 0) {
				int count = pathArray.length;
				for (int i = 0; i < count; i++) {
					paths.add(pathArray[i]);
				}
			}
		}
		// Returns null when either bracket is missing. "[]" gives a one-element list holding an
		// empty string, since splitting an empty string returns one element.
		return paths;
	}
	
	public String getPaths() {
		return paths;
	}

	public int getResult() {
		return result;
	}

	public void setPaths(String paths) {
		this.paths = paths;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "BodyDeleteFile{" + "paths='" + paths + '\'' + ", result="
				+ result + '}';
	}

}
