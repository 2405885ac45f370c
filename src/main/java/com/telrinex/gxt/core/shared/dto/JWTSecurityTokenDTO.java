package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * JWTSecurityToken model class used for mapping the properties of security tokens
 * 
 */
public class JWTSecurityTokenDTO implements IsSerializable, Selectable {

	/**
	 * long id
	 */
	private long id;
	/**
	 * String jti
	 */
	private String jti;
	/**
	 * String username
	 */
	private String username;
	/**
	 * String expiry
	 */
	private String expiry;
	/**
	 * boolean selected
	 */
	//Used to check if the security token is selected in a given list.
	private boolean selected;
		/**
	 * This method returns the jti property of the security token.
	 * 
	 * @return String to be returned
	 */
	public String getJti() {
		return jti;
	}	

	/**
	 * This method sets the jti property of the security token.
	 * 
	 * @param jti String to set
	 */
	public void setJti(String jti) {
		this.jti = jti;
	}

	/**
	 * This method returns the username property of the security token.
	 * 
	 * @return String to be returned for username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * This method sets the username property of the security token.
	 * 
	 * @param userName
	 */
	public void setUsername(String userName) {
		this.username = userName;
	}

	/**
	 * This method returns the expiry property of the security token.
	 * 
	 * @return String to be returned
	 */
	public String getExpiry() {
		return expiry;
	}

	/**
	 * This method sets the expiry property of the security token.
	 * 
	 * @param expiry
	 */
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	/**
	 * This method gets the selected property of the security token.
	 * 
     * @return boolean value
	 */	
	@Override
	public boolean isSelected() {
		return selected;
	}

	/**
	 * This method sets the selected property of security token.
	 * 
	 *  @param selected boolean true if selected else false
	 */
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * This method gets the isNew property.
	 * 
     * @return true always.
	 */	
	@Override
	public boolean isNew() {
		// Always true, whatever the token's state, so code that branches on isNew always takes the
		// new-row path for tokens.
		return true;
	}

	/**
	 * This method returns the id.
	 * 
     * @return long id.
	 */	
	public long getId() {
		return id;
	}

	/**
	 * This method sets the id.
	 * @param id long
	 */
	public void setId(long id) {
		// A primitive long, so an unset id reads as 0.
		this.id = id;
	}
}
