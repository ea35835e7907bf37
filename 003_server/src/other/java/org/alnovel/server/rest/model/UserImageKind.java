package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Possible kinds of images you can include in the user profile of the specified user
 * Possible values: custom, profile
 */
public enum UserImageKind implements ValuedEnum{

	CUSTOM("custom")
	,
	PROFILE("profile")
	;
	private final String value;

  UserImageKind(String v){
    value = v;
  }

  @Override
	@JsonValue
	public String toString(){
		return value;
	}
	
}
