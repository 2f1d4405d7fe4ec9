package com.cyvolio.tvassistant.core.event;

/**
 * Result of one command. It holds whether the command ran, the raw response, and the parameters it
 * was sent with. Null response or params are stored as given.
 */
public final class CommandEvent
{

	private boolean executed = false;

	private String response;

	private String params;

	public CommandEvent(boolean executed, String response, String params)
	{

		this.executed = executed;

		this.response = response;

		this.params = params;

	}

	/**

	 * 执行的参数

	 * 

	 * @return the params
	 */

	public String getParams()
	{

		return params;

	}

	/**

	 * 返回结果

	 * 

	 * @return the response
	 */

	public String getResponse()
	{

		return response;

	}

	/**

	 * 是否执行

	 * 

	 * @return the executed
	 */

	public boolean isExecuted()
	{

		return executed;

	}

	/**

	 * 是否执行

	 * 

	 * @param executed
	 *            the executed to set
	 */

	public void setExecuted(boolean executed)
	{

		this.executed = executed;

	}

	/**

	 * 执行的参数

	 * 

	 * @param params
	 *            the params to set
	 */

	public void setParams(String params)
	{

		this.params = params;

	}

	/**

	 * 返回结果

	 * 

	 * @param response
	 *            the response to set
	 */

	public void setResponse(String response)
	{

		this.response = response;

	}

	@Override

	public String toString()

	{

		return "CommandEvent [executed=" + executed + ", response=" + response

		+ ", params=" + params + "]";

	}

}
