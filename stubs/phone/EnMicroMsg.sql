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
-- export: a third chat (wxid_otto, no contact) with a voice message and a file, and the file's
-- attachment row; StandInPhone writes the voice (a SILK file), the file and message 3's image.
CREATE TABLE appattach (msgId INTEGER, type INTEGER, fileName TEXT);
INSERT INTO message VALUES (90001, 90001, 34, 2, 0, 1699990000000, 'wxid_otto', 'voice', 'voice90001', NULL);
INSERT INTO message VALUES (90002, 90002, 49, 2, 0, 1699990600000, 'wxid_otto', '<msg><appmsg><title>report.txt</title><des></des><type>6</type><totallen>11</totallen></appmsg></msg>', NULL, NULL);
INSERT INTO message VALUES (90003, 90003, 1, 5, 1, 1699990660000, 'wxid_otto', 'Got it', NULL, NULL);
INSERT INTO appattach VALUES (90002, 6, 'report.txt');
INSERT INTO rconversation VALUES ('wxid_otto', 1699990660000, 3, 0, NULL, 'Got it')
