package com.cyvolio.tvassistant.core.event;

/**
 * Result of uninstalling packageName. It holds success and the raw response text.
 */
public final class UninstallEvent
{

	private boolean success = false;

	/**
	 * The "" defaults are always replaced by the constructor, so null arguments stay null.
	 */
	private String response = "";

	private String packageName = "";

	public UninstallEvent(boolean success, String response, String packageName)
	{

		this.success = success;

		this.response = response;

		this.packageName = packageName;

	}

	/**

	 * packageName

	 * 

	 * @return the packageName
	 */

	public String getPackageName()
	{

		return packageName;

	}

	/**

	 * response

	 * 

	 * @return the response
	 */

	public String getResponse()
	{

		return response;

	}

	/**

	 * success

	 * 

	 * @return the success
	 */

	public boolean isSuccess()
	{

		return success;

	}

	/**

	 * packageName

	 * 

	 * @param packageName
	 *            the packageName to set
	 */

	public void setPackageName(String packageName) {

		this.packageName = packageName;

	}

	/**

	 * response

	 * 

	 * @param response
	 *            the response to set
	 */

	public void setResponse(String response)
	{

		this.response = response;

	}

	/**

	 * success

	 * 

	 * @param success
	 *            the success to set
	 */

	public void setSuccess(boolean success)
	{

		this.success = success;

	}

	@Override

	public String toString()

	{

		return "UninstallEvent [success=" + success + ", response=" + response

		+ "]";

	}
}
