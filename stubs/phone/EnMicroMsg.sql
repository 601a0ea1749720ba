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
;
-- the account's last message to Dave failed to send: a possible lost friend
INSERT INTO message VALUES (6001, 6001, 1, 5, 1, 1700000900000, 'wxid_dave', 'Are you there?', NULL, NULL)
;
-- chats: a third chat, with Bob, for the statistics (ids from 5000): 120 texts, the two sides taking
-- turns hourly from 09:00 to 20:00 (UTC) on 1-4 and 11-16 October 2023, a night message at 02:30 on
-- the 14th, and on the 13th one message of each other kind: image, voice, sticker, video, call (1:30),
-- link, and one transfer of 20.00 that Bob makes and the account accepts.
WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 119)
INSERT INTO message (msgId, msgSvrId, type, status, isSend, createTime, talker, content)
SELECT 5000 + i, 5000 + i, 1, 2, i % 2, 1696118400000 + (CASE WHEN i < 48 THEN i / 12 ELSE 10 + (i - 48) / 12 END) * 86400000 + (9 + i % 12) * 3600000, 'wxid_bob', 'Note ' || (i + 1) FROM n;
INSERT INTO message VALUES (5120, 5120, 3, 2, 0, 1697200200000, 'wxid_bob', NULL, NULL, NULL);
INSERT INTO message VALUES (5121, 5121, 34, 2, 1, 1697200260000, 'wxid_bob', NULL, NULL, NULL);
INSERT INTO message VALUES (5122, 5122, 47, 2, 0, 1697200320000, 'wxid_bob', '<msg><emoji md5="0f0f" /></msg>', NULL, NULL);
INSERT INTO message VALUES (5123, 5123, 43, 2, 0, 1697200380000, 'wxid_bob', NULL, NULL, NULL);
INSERT INTO message VALUES (5124, 5124, 50, 2, 0, 1697200440000, 'wxid_bob', 'voip_content_voice', NULL, X'7B000000000000000A43616C6C2030313A33307D');
INSERT INTO message VALUES (5125, 5125, 49, 2, 0, 1697200500000, 'wxid_bob', '<msg><appmsg appid=""><title>A link</title><des>Read this</des><type>5</type><url>https://example.com/a</url></appmsg></msg>', NULL, NULL);
INSERT INTO message VALUES (5126, 5126, 419430449, 2, 0, 1697200560000, 'wxid_bob', '<msg><appmsg appid=""><title>Transfer</title><des>Transfer of 20.00</des><type>2000</type><url></url><wcpayinfo><paysubtype>1</paysubtype><feedesc><![CDATA[¥20.00]]></feedesc></wcpayinfo></appmsg></msg>', NULL, NULL);
INSERT INTO message VALUES (5127, 5127, 419430449, 2, 1, 1697200620000, 'wxid_bob', '<msg><appmsg appid=""><title>Transfer</title><des>Accepted 20.00</des><type>2000</type><url></url><wcpayinfo><paysubtype>3</paysubtype><feedesc><![CDATA[¥20.00]]></feedesc></wcpayinfo></appmsg></msg>', NULL, NULL);
INSERT INTO message VALUES (5128, 5128, 1, 2, 1, 1697250600000, 'wxid_bob', 'Good night', NULL, NULL);
INSERT INTO rconversation VALUES ('wxid_bob', 1697486400000, 129, 0, NULL, 'Note 120')
;
-- export: a third chat (wxid_otto, no contact) with a voice message and a file, and the file's
-- attachment row; StandInPhone writes the voice (a SILK file), the file and message 3's image.
CREATE TABLE appattach (msgId INTEGER, type INTEGER, fileName TEXT);
INSERT INTO message VALUES (90001, 90001, 34, 2, 0, 1699990000000, 'wxid_otto', 'voice', 'voice90001', NULL);
INSERT INTO message VALUES (90002, 90002, 49, 2, 0, 1699990600000, 'wxid_otto', '<msg><appmsg><title>report.txt</title><des></des><type>6</type><totallen>11</totallen></appmsg></msg>', NULL, NULL);
INSERT INTO message VALUES (90003, 90003, 1, 5, 1, 1699990660000, 'wxid_otto', 'Got it', NULL, NULL);
INSERT INTO appattach VALUES (90002, 6, 'report.txt');
INSERT INTO rconversation VALUES ('wxid_otto', 1699990660000, 3, 0, NULL, 'Got it')
