CREATE TABLE category (cat_id INTEGER PRIMARY KEY, cat_title TEXT, cat_parent INTEGER DEFAULT 0, cat_image TEXT, cat_thumbnail TEXT, cat_ismain INTEGER DEFAULT 0, cat_note TEXT, cat_score INTEGER DEFAULT 0, cat_content TEXT, cat_order INTEGER DEFAULT 0, cat_test INTEGER DEFAULT 0, cat_bookmark INTEGER DEFAULT 0, cat_directgame INTEGER DEFAULT 0, cat_directringtones INTEGER DEFAULT 0, cat_count_all_post INTEGER DEFAULT 0, cat_count_read_post INTEGER DEFAULT 0);
CREATE TABLE post (po_id INTEGER PRIMARY KEY, po_category_id INTEGER DEFAULT 0, po_child_category_id INTEGER DEFAULT 0, po_title TEXT, po_ishtml INTEGER DEFAULT 0, po_image TEXT, po_thumbnail TEXT, po_content TEXT, po_note TEXT, po_bookmark INTEGER DEFAULT 0, po_isread INTEGER DEFAULT 0, po_isfavorite INTEGER DEFAULT 0, po_tags TEXT, po_autoplay INTEGER DEFAULT 0, po_audio TEXT, po_youtube TEXT);
CREATE TABLE test (te_id INTEGER PRIMARY KEY, te_category_id INTEGER, te_question TEXT, te_answer TEXT, te_answer2 TEXT, te_audio TEXT, te_choise1 TEXT, te_choise2 TEXT, te_choise3 TEXT, te_choise4 TEXT, te_image TEXT, te_help TEXT);
INSERT INTO category (cat_id, cat_title, cat_parent, cat_image, cat_thumbnail, cat_ismain, cat_content, cat_order, cat_test, cat_directgame, cat_directringtones, cat_count_all_post) VALUES
(1, 'Stories', 0, 'cat1.png', 'cat1.png', 0, 'Short stories to read, listen to and watch.', 1, 1, 0, 0, 6),
(2, 'Collections', 0, NULL, NULL, 1, 'Proverbs and poems.', 2, 0, 0, 0, 4),
(3, 'Quiz', 0, 'cat3.png', 'cat3.png', 0, 'Ten right answers win the game.', 3, 1, 1, 0, 0),
(4, 'Ringtones', 0, NULL, NULL, 0, 'Short sounds.', 4, 0, 0, 1, 2),
(5, 'Proverbs', 2, NULL, 'cat5.png', 0, 'Old sayings.', 1, 0, 0, 0, 2),
(6, 'Poems', 2, NULL, NULL, 0, 'Short poems.', 2, 0, 0, 0, 2);
INSERT INTO post (po_id, po_category_id, po_child_category_id, po_title, po_ishtml, po_image, po_thumbnail, po_content, po_tags, po_autoplay, po_audio, po_youtube) VALUES
(1, 1, 0, 'The fisherman', 0, NULL, NULL, 'A fisherman went out at dawn and came back at night with one small fish and a long story about the big one.', 'sea boat', 0, NULL, NULL),
(2, 1, 0, 'The lighthouse', 1, NULL, NULL, '<h2>The lighthouse</h2><p>Every night the keeper climbed the <b>hundred steps</b> and lit the lamp for ships he never saw.</p>', 'sea light', 0, NULL, NULL),
(3, 1, 0, 'The red house', 0, 'post3.png', 'post3.png', 'The red house at the end of the road has a picture of its own.', 'house', 0, NULL, NULL),
(4, 1, 0, 'The song of the river', 0, NULL, NULL, 'Listen to the river while you read: the sound starts on its own.', 'river music', 1, 'p4.mp3', NULL),
(5, 1, 0, 'The film', 0, NULL, NULL, 'A short film goes with this story.', 'video', 0, NULL, 'M7lc1UVf-VE'),
(6, 1, 0, NULL, 0, NULL, NULL, 'This story has no title, so the list shows the start of its text instead.', 'untitled', 0, NULL, NULL),
(7, 2, 5, 'Patience', 0, NULL, NULL, 'Slow water wears the hardest stone.', 'water stone', 0, NULL, NULL),
(8, 2, 5, 'Friends', 0, NULL, NULL, 'A friend in need is a friend indeed.', 'friend', 0, NULL, NULL),
(9, 2, 6, 'Autumn', 0, NULL, NULL, 'Leaves fall, the light grows thin, and the year turns in.', 'autumn', 0, NULL, NULL),
(10, 2, 6, 'Night', 1, NULL, NULL, '<p>The <i>stars</i> are out, the town is still.</p>', 'stars', 0, NULL, NULL),
(11, 4, 0, 'Low bell', 0, NULL, NULL, 'A low bell.', 'ringtone', 0, 'ring1.mp3', NULL),
(12, 4, 0, 'High bell', 0, NULL, NULL, 'A high bell.', 'ringtone', 0, 'ring2.mp3', NULL);
INSERT INTO test (te_id, te_category_id, te_question, te_answer, te_answer2, te_audio, te_choise1, te_choise2, te_choise3, te_choise4, te_image, te_help) VALUES
(1, 3, 'How much is 2 + 2?', '2', NULL, NULL, '3', '4', '5', '6', NULL, '2 + 2 = 4.'),
(2, 3, 'What colour is this picture?', '1', NULL, NULL, 'Red', 'Blue', 'Green', NULL, 'q2.png', 'The picture is red.'),
(3, 3, 'Which two numbers are even?', '1', '3', NULL, '2', '3', '4', '5', NULL, '2 and 4 are even.'),
(4, 3, 'Listen: is the sound high or low?', '2', NULL, 'q4.mp3', 'Low', 'High', NULL, NULL, NULL, 'It is a high tone.'),
(5, 3, 'How many days are in a week?', '4', NULL, NULL, '5', '6', '8', '7', NULL, 'A week has 7 days.'),
(6, 3, 'What colour is this picture?', '3', NULL, NULL, 'Red', 'Yellow', 'Blue', 'Black', 'q6.png', 'The picture is blue.'),
(7, 3, 'Which two are fruits?', '2', '4', NULL, 'Carrot', 'Apple', 'Potato', 'Pear', NULL, 'Apples and pears are fruits.'),
(8, 3, 'How much is 10 - 3?', '3', NULL, NULL, '6', '8', '7', '9', NULL, '10 - 3 = 7.'),
(9, 3, 'Which planet do we live on?', '1', NULL, NULL, 'Earth', 'Mars', 'Venus', 'Jupiter', NULL, 'We live on the Earth.'),
(10, 3, 'How many legs has a spider?', '2', NULL, NULL, '6', '8', '10', '4', NULL, 'A spider has 8 legs.'),
(11, 3, 'Which two are colours?', '1', '2', NULL, 'Green', 'White', 'Table', 'Chair', NULL, 'Green and white are colours.'),
(12, 3, 'How much is 3 x 3?', '4', NULL, NULL, '6', '12', '8', '9', NULL, '3 x 3 = 9.');
