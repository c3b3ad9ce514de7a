/*
 * Plain enum of social media channels plus a DEFAULT constant.
 */
package de.mivevel.core.enums;

public enum SocialMediaType
{
	TWITTER,
	FACEBOOK,
	YOUTUBE,
	PINTEREST,
	MIVEVEL_CORPORATE_BLOG,
	MIVEVEL_IDEAS,
	INSTAGRAM,
	GOOGLE_PLUS,
	DEFAULT
}
