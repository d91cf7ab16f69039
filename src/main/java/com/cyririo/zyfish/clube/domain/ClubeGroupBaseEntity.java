package com.cyririo.zyfish.clube.domain;

import com.cyririo.zyfish.domain.groupchat.GroupBaseEntity;

/**
 * A new club as it is sent to the server: the same fields and body as a new group (GroupBaseEntity.toJsonObject).
 */
public class ClubeGroupBaseEntity extends GroupBaseEntity {
}
