PRAGMA user_version=1;  -- must match DbMaster.VERSION

-- Master data for mh3gsim: schema plus a small, invented data set.
--
-- The build turns this file into the bundled asset:
--   sqlite3 -bail :memory: ".read src/main/sql/mh3gmaster.sql" ".backup target/assets/mh3gmaster.db"
--
-- Conventions the Java side relies on (see core/parser and db/):
--   * skills._id runs 1..N without gaps, in _id order (MHMaster.getSkill reads SKILL.get(id-1)).
--     A kei (skill tree) gets its index from the order in which its first skill appears.
--     Within one kei every skill has a different point (Kei.skills is a TreeSet keyed on point)
--     and the same type (SearchParam.isType(Kei) looks only at the lowest-point skill).
--     A plus skill activates at total >= point, a minus skill at total <= point.
--   * type: 0 = both, 1 = blademaster (剣士) only, 2 = gunner (ガンナー) only.
--     sex:  0 = both, 1 = male only, 2 = female only.
--   * hunter_rank / village_rank: 1..6, or 99 = not obtainable that way. A piece or decoration is
--     usable when hunterRank >= its hunter_rank OR villageRank >= its village_rank. The default
--     settings (HR "8" = HRすべて, village "10" = 村すべて) admit every rank 1..6 but never 99.
--   * deco._id runs 1..N without gaps (DecoBlock.getById reads index id-1; decoration exclusions
--     are stored by this id).
--   * Equipment: each part's rows are read ORDER BY sort, and the app numbers them by position
--     after a NullEquip at position 0 (EquipBlock sets AEquip.ID = position). Exclusions store that
--     position, so here _id = sort = 1..n in every equip_* table, making the stored ID equal _id.
--   * Equipment kei names are matched untrimmed against skills.kei, so they must be spelled
--     exactly. '胴系統倍化' in skill1kei marks a body-doubling piece (slot 0, no other skills).
--     Unused kei/material columns are '' or NULL; both mean "none".
--   * Every piece has defence > 0: the "matome" grouping of skill-less pieces keys on defence.
--   * event_material names mark any piece or decoration using them as an event item.
--
-- Designed outcomes (male blademaster, default ranks, weapon slot auto, no charms registered):
--   * 攻撃力UP【中】+防御力UP【小】 (2,5): none without decorations, 3 sets at weapon slot 0.
--   * 攻撃力UP【大】+防御力UP【小】 (3,5) and (3,7): no set at any weapon slot.
--   * 装填上手 (11, gunner only): none for a blademaster; gunners find sets without decorations.
--   * 幸運 (14): at most 9 of 10 points from armour and decorations; a charm with 天運+2 (or
--     天運+1 and 3 slots) completes it, as does allowing rank 99 (幻の冠).
-- A female hunter also gets the 継承 head, waist and leg pieces, so four parts can copy the body:
--   * 攻撃力UP【大】+生命力+20 (3,7): sets with 姫騎士の胴当 and all four copies, its decorations x5.

BEGIN TRANSACTION;

-- Locale table that Android expects in a prebuilt database.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

------------------------------------------------------------------------------------------------
-- Skills
------------------------------------------------------------------------------------------------
CREATE TABLE skills (
    _id   INTEGER PRIMARY KEY,
    name  TEXT    NOT NULL UNIQUE,
    kei   TEXT    NOT NULL,
    point INTEGER NOT NULL,
    type  INTEGER NOT NULL DEFAULT 0 CHECK (type IN (0, 1, 2)),
    UNIQUE (kei, point)
);

INSERT INTO skills (_id, name, kei, point, type) VALUES
    ( 1, '攻撃力UP【小】', '剛力',  10, 0),
    ( 2, '攻撃力UP【中】', '剛力',  15, 0),
    ( 3, '攻撃力UP【大】', '剛力',  20, 0),
    ( 4, '攻撃力DOWN【小】', '剛力', -10, 0),
    ( 5, '防御力UP【小】', '鉄壁',  10, 0),
    ( 6, '防御力DOWN【小】', '鉄壁', -10, 0),
    ( 7, '生命力+20',      '生命',  10, 0),
    ( 8, '生命力-30',      '生命', -10, 0),
    ( 9, '研ぎ師',         '研磨',  10, 1),
    (10, 'なまくら',       '研磨', -10, 1),
    (11, '装填上手',       '弾込',  10, 2),
    (12, '装填下手',       '弾込', -10, 2),
    (13, '溜め短縮',       '瞑想',  10, 0),
    (14, '幸運',           '天運',  10, 0),
    (15, '覇者の心得',     '覇者',  10, 0);

------------------------------------------------------------------------------------------------
-- Skill categories (every skill belongs to exactly one)
------------------------------------------------------------------------------------------------
CREATE TABLE category (
    _id  INTEGER PRIMARY KEY,
    name TEXT NOT NULL UNIQUE
);

INSERT INTO category (_id, name) VALUES
    (1, '攻撃系'),
    (2, '防御系'),
    (3, '補助系');

CREATE TABLE skill_category (
    _id         INTEGER PRIMARY KEY,
    skill_id    INTEGER NOT NULL REFERENCES skills(_id),
    category_id INTEGER NOT NULL REFERENCES category(_id),
    UNIQUE (skill_id, category_id)
);

INSERT INTO skill_category (_id, skill_id, category_id) VALUES
    ( 1,  1, 1),
    ( 2,  2, 1),
    ( 3,  3, 1),
    ( 4,  4, 1),
    ( 5,  9, 1),
    ( 6, 10, 1),
    ( 7,  5, 2),
    ( 8,  6, 2),
    ( 9,  7, 2),
    (10,  8, 2),
    (11, 15, 2),
    (12, 11, 3),
    (13, 12, 3),
    (14, 13, 3),
    (15, 14, 3);

------------------------------------------------------------------------------------------------
-- Combination skill: 覇者の心得 (15) counts as 防御力UP【小】 (5) and 生命力+20 (7).
------------------------------------------------------------------------------------------------
CREATE TABLE combination_skill (
    _id               INTEGER PRIMARY KEY,
    skill_id          INTEGER NOT NULL REFERENCES skills(_id),
    contains_skill_id INTEGER NOT NULL REFERENCES skills(_id),
    UNIQUE (skill_id, contains_skill_id)
);

INSERT INTO combination_skill (_id, skill_id, contains_skill_id) VALUES
    (1, 15, 5),
    (2, 15, 7);

------------------------------------------------------------------------------------------------
-- Event materials
------------------------------------------------------------------------------------------------
CREATE TABLE event_material (
    _id  INTEGER PRIMARY KEY,
    name TEXT NOT NULL UNIQUE
);

INSERT INTO event_material (_id, name) VALUES
    (1, '狩猟祭の記念札'),
    (2, '月夜の招待券');

------------------------------------------------------------------------------------------------
-- Decorations
------------------------------------------------------------------------------------------------
CREATE TABLE deco (
    _id            INTEGER PRIMARY KEY,
    name           TEXT    NOT NULL UNIQUE,
    rare           INTEGER NOT NULL,
    slot           INTEGER NOT NULL CHECK (slot BETWEEN 1 AND 3),
    kei1           TEXT    NOT NULL,
    point1         INTEGER NOT NULL,
    kei2           TEXT    NOT NULL DEFAULT '',
    point2         INTEGER NOT NULL DEFAULT 0,
    hunter_rank    INTEGER NOT NULL,
    village_rank   INTEGER NOT NULL,
    materiala1name TEXT NOT NULL DEFAULT '', materiala1num INTEGER NOT NULL DEFAULT 0,
    materiala2name TEXT NOT NULL DEFAULT '', materiala2num INTEGER NOT NULL DEFAULT 0,
    materiala3name TEXT NOT NULL DEFAULT '', materiala3num INTEGER NOT NULL DEFAULT 0,
    materiala4name TEXT NOT NULL DEFAULT '', materiala4num INTEGER NOT NULL DEFAULT 0,
    materialb1name TEXT NOT NULL DEFAULT '', materialb1num INTEGER NOT NULL DEFAULT 0,
    materialb2name TEXT NOT NULL DEFAULT '', materialb2num INTEGER NOT NULL DEFAULT 0,
    materialb3name TEXT NOT NULL DEFAULT '', materialb3num INTEGER NOT NULL DEFAULT 0,
    materialb4name TEXT NOT NULL DEFAULT '', materialb4num INTEGER NOT NULL DEFAULT 0
);

INSERT INTO deco (_id, name, rare, slot, kei1, point1, kei2, point2, hunter_rank, village_rank,
                  materiala1name, materiala1num, materiala2name, materiala2num,
                  materiala3name, materiala3num,
                  materialb1name, materialb1num, materialb2name, materialb2num) VALUES
    ( 1, '剛力珠【1】', 4, 1, '剛力', 1, '鉄壁', -1,  1,  1, '灰鉄鉱', 2, '獣の皮', 1, '', 0, '蒼鋼', 1, '', 0),
    ( 2, '剛力珠【2】', 5, 2, '剛力', 3, '鉄壁', -1,  2,  3, '蒼鋼', 2, '獣の皮', 2, '', 0, '', 0, '', 0),
    ( 3, '剛力珠【3】', 6, 3, '剛力', 5, '鉄壁', -3,  4, 99, '蒼鋼', 3, '古竜の鱗片', 1, '', 0, '', 0, '', 0),
    ( 4, '鉄壁珠【1】', 4, 1, '鉄壁', 1, '',      0,  1,  1, '灰鉄鉱', 1, '', 0, '', 0, '', 0, '', 0),
    ( 5, '鉄壁珠【2】', 5, 2, '鉄壁', 2, '剛力', -1,  5, 99, '蒼鋼', 1, '霊樹の枝', 2, '', 0, '', 0, '', 0),
    ( 6, '生命珠【2】', 5, 2, '生命', 3, '剛力', -2,  2,  2, '霊樹の枝', 2, '獣の皮', 1, '', 0, '灰鉄鉱', 3, '獣の皮', 1),
    ( 7, '研磨珠【1】', 4, 1, '研磨', 1, '',      0,  1,  1, '灰鉄鉱', 2, '', 0, '', 0, '', 0, '', 0),
    ( 8, '弾込珠【3】', 5, 3, '弾込', 1, '瞑想', -1,  2,  2, '獣の皮', 2, '星晶石', 1, '', 0, '', 0, '', 0),
    ( 9, '瞑想珠【2】', 5, 2, '瞑想', 2, '生命', -1,  2,  2, '霊樹の枝', 1, '星晶石', 1, '', 0, '', 0, '', 0),
    (10, '天運珠【3】', 6, 3, '天運', 1, '',      0,  3, 99, '星晶石', 3, '', 0, '', 0, '', 0, '', 0),
    (11, '覇者珠【3】', 7, 3, '覇者', 2, '',      0,  5, 99, '古竜の鱗片', 2, '狩猟祭の記念札', 1, '', 0, '', 0, '', 0),
    (12, '剛力珠【極】', 8, 1, '剛力', 3, '',      0, 99, 99, '月夜の招待券', 1, '古竜の鱗片', 3, '星晶石', 2, '', 0, '', 0);

------------------------------------------------------------------------------------------------
-- Equipment: one table per part, identical columns.
------------------------------------------------------------------------------------------------
CREATE TABLE equip_head (
    _id             INTEGER PRIMARY KEY,
    name            TEXT    NOT NULL UNIQUE,
    sex             INTEGER NOT NULL CHECK (sex IN (0, 1, 2)),
    type            INTEGER NOT NULL CHECK (type IN (0, 1, 2)),
    rare            INTEGER NOT NULL,
    slot            INTEGER NOT NULL CHECK (slot BETWEEN 0 AND 3),
    hunter_rank     INTEGER NOT NULL,
    village_rank    INTEGER NOT NULL,
    default_defence INTEGER NOT NULL,
    defence         INTEGER NOT NULL CHECK (defence > 0),
    fire            INTEGER NOT NULL DEFAULT 0,
    water           INTEGER NOT NULL DEFAULT 0,
    thunder         INTEGER NOT NULL DEFAULT 0,
    ice             INTEGER NOT NULL DEFAULT 0,
    dragon          INTEGER NOT NULL DEFAULT 0,
    skill1kei TEXT NOT NULL DEFAULT '', skill1point INTEGER NOT NULL DEFAULT 0,
    skill2kei TEXT NOT NULL DEFAULT '', skill2point INTEGER NOT NULL DEFAULT 0,
    skill3kei TEXT NOT NULL DEFAULT '', skill3point INTEGER NOT NULL DEFAULT 0,
    skill4kei TEXT NOT NULL DEFAULT '', skill4point INTEGER NOT NULL DEFAULT 0,
    skill5kei TEXT NOT NULL DEFAULT '', skill5point INTEGER NOT NULL DEFAULT 0,
    material1name TEXT NOT NULL DEFAULT '', material1num INTEGER NOT NULL DEFAULT 0,
    material2name TEXT NOT NULL DEFAULT '', material2num INTEGER NOT NULL DEFAULT 0,
    material3name TEXT NOT NULL DEFAULT '', material3num INTEGER NOT NULL DEFAULT 0,
    material4name TEXT NOT NULL DEFAULT '', material4num INTEGER NOT NULL DEFAULT 0,
    sort            INTEGER NOT NULL UNIQUE
);

-- The other four parts take equip_head's columns. CREATE TABLE ... AS SELECT keeps no defaults
-- or constraints, so their unnamed kei and material columns hold NULL, which reads as "none".
CREATE TABLE equip_body  AS SELECT * FROM equip_head WHERE 0;
CREATE TABLE equip_arm   AS SELECT * FROM equip_head WHERE 0;
CREATE TABLE equip_waist AS SELECT * FROM equip_head WHERE 0;
CREATE TABLE equip_leg   AS SELECT * FROM equip_head WHERE 0;

INSERT INTO equip_head (_id, sort, name, sex, type, rare, slot, hunter_rank, village_rank,
                        default_defence, defence, fire, water, thunder, ice, dragon,
                        skill1kei, skill1point, skill2kei, skill2point, skill3kei, skill3point,
                        material1name, material1num, material2name, material2num) VALUES
    (1, 1, '鋼の兜',       0, 0, 1, 1,  1,  1, 10, 30,  0, 1, 0, 1, 0, '剛力', 3, '鉄壁', 2, '',     0, '灰鉄鉱', 3, '獣の皮', 1),
    (2, 2, '剣聖の鉢金',   0, 1, 4, 2,  3, 99, 30, 60,  1, 0, 1, 0, 2, '剛力', 2, '研磨', 3, '生命', -2, '蒼鋼', 2, '古竜の鱗片', 1),
    (3, 3, '射手の帽子',   0, 2, 4, 1,  3, 99, 20, 50,  0, 2, 0, 2, 0, '弾込', 4, '瞑想', 2, '',     0, '蒼鋼', 2, '星晶石', 1),
    (4, 4, '旅人の頭巾',   0, 0, 2, 3,  2,  2, 12, 32,  1, 1, 1, 1, 1, '瞑想', 2, '',     0, '',     0, '獣の皮', 2, '', 0),
    (5, 5, '幻の冠',       0, 0, 8, 3, 99, 99, 60, 90,  3, 3, 3, 3, 3, '剛力', 7, '天運', 6, '',     0, '月夜の招待券', 2, '古竜の鱗片', 2),
    (6, 6, '姫騎士の冠',   2, 0, 5, 2,  4,  5, 35, 65, -1, 2, 0, 2, 1, '剛力', 4, '鉄壁', 3, '',     0, '蒼鋼', 3, '霊樹の枝', 1),
    (7, 7, '継承の髪飾り', 2, 0, 3, 0,  2,  2, 15, 41,  0, 0, 0, 0, 0, '胴系統倍化', 0, '', 0, '', 0, '霊樹の枝', 2, '星晶石', 1);

INSERT INTO equip_body (_id, sort, name, sex, type, rare, slot, hunter_rank, village_rank,
                        default_defence, defence, fire, water, thunder, ice, dragon,
                        skill1kei, skill1point, skill2kei, skill2point, skill3kei, skill3point,
                        material1name, material1num, material2name, material2num,
                        material3name, material3num) VALUES
    (1, 1, '鋼の鎧',       0, 0, 1, 1,  1,  1, 10, 30,  0, 1, 0, 1, 0, '剛力', 3, '鉄壁', 2, '生命', -2, '灰鉄鉱', 4, '獣の皮', 2, '', 0),
    (2, 2, '剣聖の胴着',   1, 1, 4, 2,  3, 99, 30, 60,  1, 0, 1, 0, 2, '剛力', 4, '研磨', 2, '生命', -3, '蒼鋼', 3, '古竜の鱗片', 1, '', 0),
    (3, 3, '姫騎士の胴当', 2, 0, 5, 3,  4,  5, 35, 65, -1, 2, 0, 2, 1, '剛力', 5, '鉄壁', 3, '',     0, '蒼鋼', 3, '霊樹の枝', 2, '', 0),
    (4, 4, '射手の外套',   0, 2, 4, 2,  3, 99, 20, 50,  0, 2, 0, 2, 0, '弾込', 5, '瞑想', 1, '',     0, '蒼鋼', 2, '星晶石', 2, '', 0),
    (5, 5, '覇王の胸当',   0, 0, 6, 0,  5, 99, 40, 70,  2, 2, 2, 2, 2, '覇者', 5, '鉄壁', 2, '',     0, '古竜の鱗片', 3, '狩猟祭の記念札', 1, '蒼鋼', 2),
    (6, 6, '旅人の服',     0, 0, 2, 3,  2,  2, 12, 32,  1, 1, 1, 1, 1, '生命', 2, '',     0, '',     0, '獣の皮', 3, '', 0, '', 0);

INSERT INTO equip_arm (_id, sort, name, sex, type, rare, slot, hunter_rank, village_rank,
                       default_defence, defence, fire, water, thunder, ice, dragon,
                       skill1kei, skill1point, skill2kei, skill2point,
                       material1name, material1num, material2name, material2num) VALUES
    (1, 1, '鋼の籠手',     0, 0, 1, 0,  1,  1, 10, 30,  0, 1, 0, 1, 0, '剛力',       2, '鉄壁', 3, '灰鉄鉱', 3, '', 0),
    (2, 2, '剣聖の手甲',   0, 1, 4, 1,  3, 99, 30, 60,  1, 0, 1, 0, 2, '剛力',       1, '研磨', 2, '蒼鋼', 2, '', 0),
    (3, 3, '射手の手袋',   0, 2, 4, 2,  3, 99, 20, 50,  0, 2, 0, 2, 0, '弾込',       3, '',     0, '蒼鋼', 1, '星晶石', 1),
    (4, 4, '継承の腕輪',   0, 0, 3, 0,  2,  2, 15, 40,  0, 0, 0, 0, 0, '胴系統倍化', 0, '',     0, '霊樹の枝', 2, '星晶石', 1),
    (5, 5, '旅人の手袋',   1, 0, 2, 2,  1,  1, 12, 32,  1, 1, 1, 1, 1, '生命',       2, '瞑想', 1, '獣の皮', 2, '', 0);

INSERT INTO equip_waist (_id, sort, name, sex, type, rare, slot, hunter_rank, village_rank,
                         default_defence, defence, fire, water, thunder, ice, dragon,
                         skill1kei, skill1point, skill2kei, skill2point,
                         material1name, material1num, material2name, material2num) VALUES
    (1, 1, '鋼の腰当',     0, 0, 1, 1,  1,  1, 10, 30,  0, 1, 0, 1, 0, '剛力', 2, '生命', 2, '灰鉄鉱', 3, '', 0),
    (2, 2, '剣聖の帯',     0, 1, 4, 2,  3, 99, 30, 60,  1, 0, 1, 0, 2, '研磨', 3, '',     0, '蒼鋼', 2, '', 0),
    (3, 3, '射手の腰巻',   0, 2, 4, 1,  3, 99, 20, 50,  0, 2, 0, 2, 0, '弾込', 3, '',     0, '蒼鋼', 1, '星晶石', 1),
    (4, 4, '天運の帯',     0, 0, 3, 0,  2,  2, 15, 40,  0, 0, 0, 0, 0, '天運', 3, '生命', -1, '星晶石', 2, '', 0),
    (5, 5, '覇王の腰巻',   0, 0, 6, 1,  5, 99, 40, 70,  2, 2, 2, 2, 2, '覇者', 3, '鉄壁', 1, '古竜の鱗片', 2, '狩猟祭の記念札', 1),
    (6, 6, '継承の腰帯',   2, 0, 3, 0,  2,  2, 15, 42,  0, 0, 0, 0, 0, '胴系統倍化', 0, '',   0, '霊樹の枝', 2, '星晶石', 1);

INSERT INTO equip_leg (_id, sort, name, sex, type, rare, slot, hunter_rank, village_rank,
                       default_defence, defence, fire, water, thunder, ice, dragon,
                       skill1kei, skill1point, skill2kei, skill2point,
                       material1name, material1num, material2name, material2num) VALUES
    (1, 1, '鋼の具足',     0, 0, 1, 2,  1,  1, 10, 30,  0, 1, 0, 1, 0, '剛力', 2, '鉄壁', 1, '灰鉄鉱', 3, '', 0),
    (2, 2, '剣聖の脚絆',   0, 1, 4, 1,  3, 99, 30, 60,  1, 0, 1, 0, 2, '剛力', 2, '研磨', 2, '蒼鋼', 2, '', 0),
    (3, 3, '射手の靴',     0, 2, 4, 1,  3, 99, 20, 50,  0, 2, 0, 2, 0, '弾込', 3, '',     0, '蒼鋼', 1, '星晶石', 1),
    (4, 4, '姫騎士の具足', 2, 0, 5, 1,  4,  5, 35, 65, -1, 2, 0, 2, 1, '剛力', 3, '鉄壁', 2, '蒼鋼', 2, '霊樹の枝', 1),
    (5, 5, '旅人の靴',     0, 0, 2, 3,  2,  2, 12, 32,  1, 1, 1, 1, 1, '瞑想', 1, '',     0, '獣の皮', 2, '', 0),
    (6, 6, '継承の脚甲',   2, 0, 3, 0,  2,  2, 15, 43,  0, 0, 0, 0, 0, '胴系統倍化', 0, '',   0, '霊樹の枝', 2, '星晶石', 1);

COMMIT;
