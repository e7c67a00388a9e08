/*
 * Holds one account as plain public fields; DBAdapter copies each to its own column, stores
 * proxies as one joined text, and sets id only when it reads rows back.
 */
package com.melrivex.api;

/**
 * One SIP account as stored by DBAdapter; id stays -1 until the account is stored.
 */
public class SipProfile {
	public int id = -1;
	public String wizard;
	public String display_name;
	public String acc_id;
	public String reg_uri;
	public String[] proxies;
	public String realm;
	public String username;
	public String data;
	public String scheme;
	public int datatype;
	public int reg_timeout;
	public int transport;
}
