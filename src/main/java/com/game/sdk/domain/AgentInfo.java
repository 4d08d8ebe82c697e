/*
 * A package's agent, matching the tagent table's columns; YTSDKManager uses its agent as the
 * channel in place of YT_CHANNEL.
 */
package com.game.sdk.domain;

public class AgentInfo {
	private String packageName;
	private Integer installCode;
	private String agent;

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Integer getInstallCode() {
		return installCode;
	}

	public void setInstallCode(Integer installCode) {
		this.installCode = installCode;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}
}
