/*
 * Holds a single skill tag code string with plain bean accessors and no JSON key mapping.
 */
package com.cyririo.zyfish.domain.account;

import java.io.Serializable;

public class FishingSkillEntity implements Serializable {

	private String skillTagCode;

	public String getSkillTagCode() {
		return skillTagCode;
	}

	public void setSkillTagCode(String skillTagCode) {
		this.skillTagCode = skillTagCode;
	}
}
