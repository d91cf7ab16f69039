package com.cyririo.zyfish.clube.domain;

import com.cyririo.zyfish.domain.groupchat.GroupMembers;

/**
 * A cell of the member grid on the club details screen: a member's name, nick and avatar, or (mermberType set) the "invite" or "remove" cell at
 * the end of the grid. The same as a group's cell (GroupMembers).
 */
public class ClubeGroupMembers extends GroupMembers {
}
