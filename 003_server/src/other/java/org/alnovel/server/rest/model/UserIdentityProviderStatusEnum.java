/*
 * Three states. @JsonValue on toString makes Jackson write each by its string, for example
 * NOT_LINKED as "notLinked".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserIdentityProviderStatusEnum implements ValuedEnum{

	DISABLED("disabled")
	,
	LINKED("linked")
	,
	NOT_LINKED("notLinked")
	;
	private final String value;

  UserIdentityProviderStatusEnum(String v){
    value = v;
  }

  @Override
	@JsonValue
	public String toString(){
		return value;
	}
	
}
