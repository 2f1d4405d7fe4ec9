/*
 * Read-only model of a resource search result: a list of sites, each listing resources with their
 * file URLs, plus paging counts and the split keywords. The outer fields are private with getters
 * only, so they can be filled only reflectively or from inside this class. ResourceSite and
 * Resource are inner classes, so each instance belongs to an enclosing response.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.List;

public class SearchResourceResponse {

	private String rtn_code;
	private int total;
	private int count;
	private int since;
	private String Command_id;
	private String XL_LocationProtocol;

	private List<String> keyword_sep_list;

	private List<ResourceSite> site_list;

	/**
	 * Package-private fields; a site groups its resources under a name.
	 */
	public class ResourceSite {
		String site_name;
		List<Resource> resource_list;

		public String getSite_name() {
			return site_name;
		}

		public List<Resource> getResource_list() {
			return resource_list;
		}
		
	}

	public class Resource {
		String resource_id;
		String gcid;
		String poster;
		String title;
		long file_size;
		int count;

		List<String> fileurls;

		public String getResource_id() {
			return resource_id;
		}

		public String getGcid() {
			return gcid;
		}

		public String getPoster() {
			return poster;
		}

		public String getTitle() {
			return title;
		}

		public long getFile_size() {
			return file_size;
		}

		public int getCount() {
			return count;
		}

		public List<String> getFileurls() {
			return fileurls;
		}

		/**
		 * The only setter in this model; title is the one value a caller can replace after
		 * decoding.
		 */
		public void setTitle(String title) {
			this.title = title;
		}

	}

	public String getCommand_id() {
		return Command_id;
	}

	public int getCount() {
		return count;
	}

	public List<String> getKeyword_sep_list() {
		return keyword_sep_list;
	}

	public String getRtn_code() {
		return rtn_code;
	}

	public int getSince() {
		return since;
	}

	public List<ResourceSite> getSite_list() {
		return site_list;
	}

	public int getTotal() {
		return total;
	}

	public String getXL_LocationProtocol() {
		return XL_LocationProtocol;
	}

}
