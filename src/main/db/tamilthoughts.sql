-- The bundled database asset tamilthoughts; the build turns this file into it with sqlite3.
-- Verses: King James Version (public domain).
CREATE TABLE tamil_thought (ID INTEGER PRIMARY KEY, Thoughts TEXT, Author TEXT, ShowAuthor INTEGER, IsActive INTEGER, HasShown INTEGER);
CREATE TABLE select_time (SelectTime TEXT, TimeDiffInMillis INTEGER, PauseFlag INTEGER, AgreeFlag INTEGER, TimeInMillis INTEGER);
INSERT INTO tamil_thought VALUES
(1, 'For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.', 'John 3:16', 1, 1, 1),
(2, 'The LORD is my shepherd; I shall not want.', 'Psalm 23:1', 1, 0, 0),
(3, 'I can do all things through Christ which strengtheneth me.', 'Philippians 4:13', 1, 0, 0),
(4, 'Trust in the LORD with all thine heart; and lean not unto thine own understanding.', 'Proverbs 3:5', 1, 0, 0),
(5, 'Be strong and of a good courage; be not afraid, neither be thou dismayed: for the LORD thy God is with thee whithersoever thou goest.', 'Joshua 1:9', 1, 0, 0),
(6, 'Come unto me, all ye that labour and are heavy laden, and I will give you rest.', 'Matthew 11:28', 1, 0, 0),
(7, 'And we know that all things work together for good to them that love God, to them who are the called according to his purpose.', 'Romans 8:28', 1, 0, 0),
(8, 'Thy word is a lamp unto my feet, and a light unto my path.', 'Psalm 119:105', 1, 0, 0),
(9, 'The LORD bless thee, and keep thee.', 'Numbers 6:24', 1, 0, 0),
(10, 'Fear thou not; for I am with thee: be not dismayed; for I am thy God.', 'Isaiah 41:10', 1, 0, 0),
(11, 'This is the day which the LORD hath made; we will rejoice and be glad in it.', 'Psalm 118:24', 1, 0, 0),
(12, 'Casting all your care upon him; for he careth for you.', '1 Peter 5:7', 1, 0, 0);
INSERT INTO select_time VALUES ('7:0 ', 0, 0, 0, 0);
