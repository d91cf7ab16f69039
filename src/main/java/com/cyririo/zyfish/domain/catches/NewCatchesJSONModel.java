/*
 * Declares no members of its own, so all of its state and JSON mapping come unchanged from
 * CatchesEntity.
 */
package com.cyririo.zyfish.domain.catches;

public class NewCatchesJSONModel extends CatchesEntity{
}
