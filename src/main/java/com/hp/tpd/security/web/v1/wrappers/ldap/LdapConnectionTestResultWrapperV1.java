/*
 * Result of an LDAP connection test: a success flag plus a list of messages that starts empty in
 * the constructor. No setter exists for messages, so the list can only change when a caller
 * mutates the list that getMessages returns.
 */
package com.hp.tpd.security.web.v1.wrappers.ldap;

import com.hp.tpd.security.web.v1.model.ldap.LdapConnectionTestResultV1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LdapConnectionTestResultWrapperV1 implements LdapConnectionTestResultV1
{
	private Boolean		success	= false;
	private List<String>	messages;
	public void setSuccess(Boolean success)
	{
		this.success = success;
	}

	@Override
	public Boolean getSuccess()
	{
		// an unset result counts as a failure
		if (success == null)
			return false;
		
		return success;
	}
	
	public LdapConnectionTestResultWrapperV1() {
		this.messages = new ArrayList<String>();
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof LdapConnectionTestResultWrapperV1))
			return false;
		
		final LdapConnectionTestResultWrapperV1 that = (LdapConnectionTestResultWrapperV1) o;
		
		if (!this.messages.equals(that.messages))
			return false;
		// Compares the raw field, so a result whose success was set to null is not equal to one
		// set to false, although getSuccess reports false for both.
		if (!Objects.equals(this.success, that.success))
			return false;
		
		return true;
	}
	
	@Override
	public int hashCode() {
		// must override this when overriding equals()
		int result = Objects.hashCode(success);
		result = 31 * result + messages.hashCode();
		return result;
	}

	
	@Override
	public List<String> getMessages() {
		if (messages == null)
			return new ArrayList<String>(0);
		
		return messages;
	}
}
