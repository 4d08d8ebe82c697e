/*
 * A notice with its id, title and content; YTAppService.notice holds the current one.
 */
package com.game.sdk.domain;

public class NoticeInfo {
	public int id;
	public String title;
	public String content;
}
