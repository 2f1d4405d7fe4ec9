package com.cyvolio.tvassistant.core.httpdprotocol;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes files on the box. The paths travel as one JSON array; the box pushes DELETE_FILE on the
 * socket when done.
 */
public class DeleteFilesRequest extends BoxRequest {

	public List<String> paths = new ArrayList<String>();

	@Override
	protected String getPath() {
		return "/File?action=delete&paths=" + encode(new JSONArray(paths).toString());
	}
}
