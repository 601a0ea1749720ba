/*
 * Checks how a contact's chat kind, hidden flag, display name and index initial follow from its
 * id, nickname, remark and type bits. The helper fills a ContactExtra and calls onTypeChanged
 * before returning it, and each assertion then reads getType, isHidden, getName or initial.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactKindTest {

    private static ContactExtra contact(String username, String nickname, String remark, int type) {
        ContactExtra contact = new ContactExtra();
        contact.id = username;
        contact.nickname = nickname;
        contact.remark = remark;
        contact.type = type;
        // Called only after every field is assigned, so whatever it derives sees the final id,
        // names and type together.
        contact.onTypeChanged();
        return contact;
    }

    @Test
    public void kindFollowsUsernameAndTypeBits() {
        assertEquals(ChatTypes.ChatType.FRIEND, contact("wxid_a", "A", null, 3).getType());
        assertEquals(ChatTypes.ChatType.DELETED_FRIEND, contact("wxid_b", "B", null, 2).getType());
        assertEquals(ChatTypes.ChatType.STRANGER, contact("wxid_c", "C", null, 0).getType());
        assertEquals(ChatTypes.ChatType.JOINED_GROUP, contact("1@chatroom", "G", null, 1).getType());
        assertEquals(ChatTypes.ChatType.QUITED_GROUP, contact("2@chatroom", "G", null, 0).getType());
        assertEquals(ChatTypes.ChatType.FOLLOWING_PUBLIC, contact("gh_x", "P", null, 1).getType());
        assertEquals("Friend", ChatTypes.ChatType.FRIEND.getLabel());
        // Hiding keeps a friend a friend, with the hidden flag.
        ChatTypes hidden = contact("wxid_d", "D", null, -137);
        assertEquals(ChatTypes.ChatType.FRIEND, hidden.getType());
        assertEquals(true, hidden.isHidden());
    }

    @Test
    public void nameFallsBackToRemarkAndIndexesByPinyin() {
        // With no nickname, the remark is expected to become the name.
        assertEquals("Boss", contact("wxid_e", null, "Boss", 1).getName());
        assertEquals(Character.valueOf('Z'), contact("wxid_f", "张三", null, 1).initial.getValue());
        // A name with no letter to index, here digits only, is expected under '#'.
        assertEquals(Character.valueOf('#'), contact("wxid_g", "123", null, 1).initial.getValue());
    }
}
