-- Stand-in for the chat app's account database EnMicroMsg.db (plain SQLite here; SQLCipher on a
-- phone): the tables and columns the app queries, with a few rows. StandInPhone runs it.
CREATE TABLE message (msgId INTEGER PRIMARY KEY AUTOINCREMENT, msgSvrId INTEGER, type INTEGER, status INTEGER, isSend INTEGER, createTime INTEGER, talker TEXT, content TEXT, imgPath TEXT, lvbuffer BLOB);
CREATE TABLE rconversation (username TEXT PRIMARY KEY, conversationTime INTEGER, msgCount INTEGER, unReadCount INTEGER, parentRef TEXT, content TEXT);
CREATE TABLE rcontact (username TEXT PRIMARY KEY, alias TEXT, conRemark TEXT, nickname TEXT, type INTEGER);
CREATE TABLE chatroom (chatroomname TEXT PRIMARY KEY, roomowner TEXT, memberlist TEXT, displayname TEXT);
CREATE TABLE ImgInfo2 (id INTEGER PRIMARY KEY, msgSvrId INTEGER, msgLocalId INTEGER, bigImgPath TEXT, thumbImgPath TEXT);
CREATE TABLE AppMessage (msgId INTEGER PRIMARY KEY, title TEXT, type INTEGER);
CREATE TABLE AppInfo (appId TEXT PRIMARY KEY, appName TEXT);
INSERT INTO AppInfo VALUES ('wx1', 'Reader');
INSERT INTO rcontact VALUES ('wxid_standin', 'standin', NULL, 'Stand-in', 1);
INSERT INTO rcontact VALUES ('wxid_alice', 'alice', 'Alice A.', 'Alice', 3);
INSERT INTO rcontact VALUES ('wxid_bob', NULL, NULL, 'Bob', 3);
INSERT INTO rcontact VALUES ('123@chatroom', NULL, NULL, 'Group', 3);
INSERT INTO chatroom VALUES ('123@chatroom', 'wxid_alice', 'wxid_alice;wxid_bob;wxid_standin', 'Alice,Bob,Stand-in');
INSERT INTO message VALUES (1, 1001, 1, 2, 0, 1700000000000, 'wxid_alice', 'Hello', NULL, NULL);
INSERT INTO message VALUES (2, 1002, 1, 2, 1, 1700000060000, 'wxid_alice', 'Hi Alice', NULL, NULL);
INSERT INTO message VALUES (3, 1003, 3, 2, 0, 1700000400000, 'wxid_alice', NULL, 'THUMBNAIL_DIRPATH://th_0123456789abcdef0123456789abcdef', NULL);
INSERT INTO message VALUES (4, 1004, 1, 2, 0, 1700000500000, '123@chatroom', 'wxid_bob:
hi all', NULL, NULL);
INSERT INTO ImgInfo2 VALUES (1, 1003, 3, '0123456789abcdef0123456789abcdef', 'th_0123456789abcdef0123456789abcdef');
INSERT INTO rconversation VALUES ('wxid_alice', 1700000400000, 3, 1, NULL, '[Image]');
INSERT INTO rconversation VALUES ('123@chatroom', 1700000500000, 1, 1, NULL, 'wxid_bob:hi all')
;
-- contacts: strangers, a followed and an unfollowed official account and a left group, for the
-- contact page's filters; a lower-case and a Chinese name, which sort apart from their index letters
INSERT INTO rcontact VALUES ('wxid_eve', NULL, NULL, 'eve', 0);
INSERT INTO rcontact VALUES ('wxid_lilei', NULL, NULL, '李雷', 0);
INSERT INTO rcontact VALUES ('gh_news', 'news', NULL, 'News', 3);
INSERT INTO rcontact VALUES ('gh_old', NULL, NULL, 'Old news', 0);
INSERT INTO rcontact VALUES ('456@chatroom', NULL, NULL, 'Old group', 0);
INSERT INTO chatroom VALUES ('456@chatroom', 'wxid_eve', 'wxid_eve;wxid_standin', 'eve,Stand-in')
;
-- friends: more friends, so that the contact list of the chat app's screens takes more than one
-- page; StandInPhone.LOST_FRIENDS marks those who have removed the account.
INSERT INTO rcontact VALUES ('wxid_carol', NULL, NULL, 'Carol', 3);
INSERT INTO rcontact VALUES ('wxid_dave', 'dave', NULL, 'Dave', 3);
INSERT INTO rcontact VALUES ('wxid_erin', NULL, NULL, 'Erin', 3);
INSERT INTO rcontact VALUES ('wxid_frank', NULL, NULL, 'Frank', 3);
INSERT INTO rcontact VALUES ('wxid_grace', NULL, NULL, 'Grace', 3);
INSERT INTO rcontact VALUES ('wxid_heidi', NULL, NULL, 'Heidi', 3);
INSERT INTO rcontact VALUES ('wxid_ivan', NULL, NULL, 'Ivan', 3);
INSERT INTO rcontact VALUES ('wxid_judy', NULL, NULL, 'Judy', 3)
