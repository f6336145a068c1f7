-- The question bank res/raw/siga (an SQLite file), built from this file by the pom's aapt step:
--   sqlite3 target/generated-res/raw/siga < src/main/sql/siga.sql
-- Tables and column positions are as sql.DatabaseOperation reads them (several reads are by
-- position). Ids of subjects, chapters and practice lists stay <= 127: QuestEntity compares them
-- as Integer objects.
-- Classes.CType: 0 web page, 1 practice list, 2 online test, 3 video, 100 chapter,
-- 101 random practice, 102 mock exam, 103 sequential practice.

CREATE TABLE Classes (ClassID INTEGER PRIMARY KEY, ClassName TEXT, Introduction TEXT, ClassPicture TEXT,
	CType INTEGER, PID INTEGER, Groups TEXT, OrderField INTEGER);
CREATE TABLE News (NewsID INTEGER PRIMARY KEY, Title TEXT, Introduction TEXT, PhotoFileName TEXT, NewsUrl TEXT,
	AddTime TEXT, PID INTEGER, Groups TEXT, OrderField INTEGER);
CREATE TABLE PractiseList (PractiseListID INTEGER PRIMARY KEY, Title TEXT, Introduction TEXT, PhotoFile TEXT, PID INTEGER);
CREATE TABLE TestList (TestListID INTEGER PRIMARY KEY, Title TEXT, Introduction TEXT, PhotoFile TEXT, State INTEGER, PID INTEGER);
CREATE TABLE Videos (VideoID INTEGER PRIMARY KEY, VideoName TEXT, Introduction TEXT, VideoPhotoFile TEXT, PID INTEGER,
	VideoUrl TEXT, Groups TEXT);
CREATE TABLE Practises (TestID INTEGER PRIMARY KEY, TestOption TEXT, TestQuest TEXT, TestAnswer TEXT, Score INTEGER,
	PID INTEGER, QType INTEGER, AType INTEGER, OptionImg TEXT, OrderValue INTEGER, TestOpt2 TEXT, ADesc TEXT);
CREATE TABLE Tests (TestID INTEGER PRIMARY KEY, TestOption TEXT, TestQuest TEXT, TestAnswer TEXT, Score INTEGER,
	PID INTEGER, QType INTEGER, AType INTEGER, OptionImg TEXT, OrderValue INTEGER);

-- The eight categories of the strategy home (by these exact names) and the FAQ (18), all at PID -1.
INSERT INTO Classes VALUES
	(20, 'UU学车使用指南', '报名、约车、付款，一步一步来', '', 100, -1, '', 1),
	(27, '科目一理论考试', '道路交通安全法律、法规和相关知识', '', 100, -1, '', 2),
	(21, '科目二小路考', '倒车入库、坡道定点停车与起步等场地技能', '', 100, -1, '', 3),
	(22, '科目三大路考', '起步、变更车道、通过路口等道路驾驶技能', '', 100, -1, '', 4),
	(24, '科目四安全文明', '安全文明驾驶常识', '', 100, -1, '', 5),
	(25, '开心领驾照', '', '', 100, -1, '', 6),
	(26, '新手上路', '', '', 100, -1, '', 7),
	(28, '法律法规', '', '', 100, -1, '', 8),
	(18, '常见问题', '学车常见问题解答', '', 100, -1, '', 9);

-- Subject one (27): chapters, the three paper modes, the online test and a web page.
INSERT INTO Classes VALUES
	(30, '第一章 道路交通安全法律、法规和规章', '', '', 100, 27, '', 1),
	(31, '第二章 交通信号', '', '', 100, 27, '', 2),
	(32, '第三章 安全行车、文明驾驶基础知识', '', '', 100, 27, '', 3),
	(33, '第四章 机动车驾驶操作相关基础知识', '', '', 100, 27, '', 4),
	(34, '顺序练习', '', '', 103, 27, '', 5),
	(35, '随机练习', '', '', 101, 27, '', 6),
	(36, '模拟考试', '', '', 102, 27, '', 7),
	(37, '在线测试', '', '', 2, 27, '', 8),
	(38, '考试须知', '', '', 0, 27, 'strategy/kemu1.html', 9);

-- Subject four (24): the same shape.
INSERT INTO Classes VALUES
	(40, '第一章 违法行为综合判断与案例分析', '', '', 100, 24, '', 1),
	(41, '第二章 安全行车常识', '', '', 100, 24, '', 2),
	(42, '第三章 常见交通标志、标线和交通手势辨识', '', '', 100, 24, '', 3),
	(43, '顺序练习', '', '', 103, 24, '', 4),
	(44, '随机练习', '', '', 101, 24, '', 5),
	(45, '模拟考试', '', '', 102, 24, '', 6),
	(46, '在线测试', '', '', 2, 24, '', 7);

-- Web pages (under INFO_BASE_URL) and videos (under VIDEO_URL).
INSERT INTO News VALUES
	(1, '报名流程', '', '', 'strategy/signup.html', '2015-06-01', 20, '', 1),
	(2, '约车与练车', '', '', 'strategy/booking.html', '2015-06-01', 20, '', 2),
	(3, '科目二考试要点', '', '', 'strategy/kemu2.html', '2015-06-01', 21, '', 1),
	(4, '科目三考试要点', '', '', 'strategy/kemu3.html', '2015-06-01', 22, '', 1),
	(5, '领证须知', '', '', 'strategy/license.html', '2015-06-01', 25, '', 1),
	(6, '新手上路注意事项', '', '', 'strategy/newdriver.html', '2015-06-01', 26, '', 1),
	(7, '道路交通安全法（摘要）', '', '', 'strategy/law.html', '2015-06-01', 28, '', 1),
	(8, '学车要多长时间？', '', '', 'strategy/faq_time.html', '2015-06-01', 18, '', 1),
	(9, '学费怎样付？', '', '', 'strategy/faq_pay.html', '2015-06-01', 18, '', 2);
INSERT INTO Videos VALUES
	(1, '倒车入库', '', '', 21, 'strategy/daoche.mp4', ''),
	(2, '坡道定点停车与起步', '', '', 21, 'strategy/podao.mp4', ''),
	(3, '直线行驶', '', '', 22, 'strategy/zhixian.mp4', '');

-- Practice lists of the chapters: a true/false list and a choice list per chapter, and the
-- multiple-answer list of subject four.
INSERT INTO PractiseList VALUES
	(60, '判断题', '', '', 30), (61, '选择题', '', '', 30),
	(62, '判断题', '', '', 31), (63, '选择题', '', '', 31),
	(64, '判断题', '', '', 32), (65, '选择题', '', '', 32),
	(66, '判断题', '', '', 33), (67, '选择题', '', '', 33),
	(70, '判断题', '', '', 40), (71, '单选题', '', '', 40),
	(72, '判断题', '', '', 41), (73, '单选题', '', '', 41), (76, '多选题', '', '', 41),
	(74, '判断题', '', '', 42), (75, '单选题', '', '', 42);

-- Question templates: kind, number within kind, question, options, answer, image, explanation.
-- Options are ';'-separated (2 or 4); answers are option numbers, ';'-separated when several.
-- An image is 'webimage//<file>' (the part after '//' names src/main/assets/webimage/<file>).
CREATE TEMP TABLE tpl (kind TEXT, k INTEGER, q TEXT, opts TEXT, ans TEXT, img TEXT, adesc TEXT);
INSERT INTO tpl VALUES
	('j27', 0, '驾驶机动车在道路上行驶，驾驶人和乘坐人员应当按规定使用安全带。', '正确;错误', '1', '',
		'《道路交通安全法》规定，机动车行驶时，驾驶人、乘坐人员应当按规定使用安全带。'),
	('j27', 1, '驾驶人在实习期内可以单独驾驶机动车上高速公路行驶。', '正确;错误', '2', '',
		'实习期内上高速公路行驶，应当由持相应或者更高准驾车型驾驶证三年以上的驾驶人陪同。'),
	('j27', 2, '饮酒后只要不影响驾驶操作，可以短距离驾驶机动车。', '正确;错误', '2', '',
		'饮酒后不得驾驶机动车，距离长短都一样。'),
	('j27', 3, '图中交通信号灯为红灯时，车辆不得越过停止线。', '正确;错误', '1', 'webimage//light_red.png',
		'红灯亮时，禁止车辆通行。'),
	('j27', 4, '机动车在道路上发生故障需要停车排除时，应当开启危险报警闪光灯。', '正确;错误', '1', '',
		'发生故障停车时，应当立即开启危险报警闪光灯，并在来车方向设置警告标志。'),
	('j27', 5, '驾驶机动车在高速公路上可以倒车、逆行。', '正确;错误', '2', '',
		'在高速公路上不得倒车、逆行、穿越中央分隔带掉头。'),
	('c27', 0, '机动车驾驶人初次申领驾驶证后的实习期是多长时间？', '6个月;12个月;16个月;18个月', '2', '',
		'初次申领机动车驾驶证后的12个月为实习期。'),
	('c27', 1, '在没有限速标志、标线，同方向只有1条机动车道的城市道路上，最高速度不得超过多少？',
		'每小时30公里;每小时40公里;每小时50公里;每小时70公里', '3', '',
		'同方向只有1条机动车道的道路，城市道路最高每小时50公里，公路最高每小时70公里。'),
	('c27', 2, '这个标志是何含义？', '注意行人;人行横道;学校区域;注意儿童', '1', 'webimage//sign_pedestrian.png',
		'黄底黑边的三角形是警告标志，图中为注意行人。'),
	('c27', 3, '在高速公路上行驶，能见度小于50米时，车速不得超过多少？', '每小时20公里;每小时30公里;每小时40公里;每小时60公里', '1', '',
		'能见度小于50米时，车速不得超过每小时20公里，并从最近的出口尽快驶离高速公路。'),
	('c27', 4, '驾驶人违反交通运输管理法规发生重大事故构成犯罪的，依法追究什么责任？', '刑事责任;民事责任;经济责任;直接责任', '1', '',
		'构成犯罪的，依法追究刑事责任。'),
	('c27', 5, '交通警察的这个手势是什么信号？', '停止信号;直行信号;左转弯信号;右转弯信号', '1', 'webimage//gesture_stop.gif',
		'左臂向前上方直伸，掌心向前，是停止信号。'),
	('j24', 0, '驾驶机动车在雨天行驶，应当降低车速、加大跟车距离。', '正确;错误', '1', '',
		'雨天路面湿滑，制动距离变长，应当降低车速、加大跟车距离。'),
	('j24', 1, '遇到校车停靠上下学生时，可以从校车左侧快速超越。', '正确;错误', '2', '',
		'校车停靠开启危险报警闪光灯时，同方向后方车辆应当停车等待，不得超越。'),
	('j24', 2, '连续驾驶机动车超过4小时，应当停车休息，休息时间不少于20分钟。', '正确;错误', '1', '',
		'连续驾驶超过4小时未停车休息或者停车休息时间少于20分钟的，属于疲劳驾驶。'),
	('j24', 3, '夜间会车时，应当在距对方来车150米以外改用近光灯。', '正确;错误', '1', '',
		'夜间会车应当在距相对方向来车150米以外改用近光灯。'),
	('j24', 4, '在高速公路上发生故障时，在故障车来车方向50米处设置警告标志即可。', '正确;错误', '2', '',
		'在高速公路上，警告标志应当设置在故障车来车方向150米以外。'),
	('j24', 5, '通过没有交通信号灯的人行横道时，遇行人正在通过，应当停车让行。', '正确;错误', '1', 'webimage//crossing.png',
		'机动车行经人行横道时应当减速行驶，遇行人正在通过人行横道，应当停车让行。'),
	('c24', 0, '驾驶机动车在雾天行驶，应当开启什么灯？', '雾灯和危险报警闪光灯;远光灯;倒车灯;只开示廓灯', '1', '',
		'雾天行驶应当开启雾灯和危险报警闪光灯。'),
	('c24', 1, '在山区道路跟车行驶时，应当怎样做？', '适当加大安全距离;紧跟前车;随时准备超车;保持较小距离', '1', '',
		'山区道路坡多弯急，应当适当加大跟车距离。'),
	('c24', 2, '这个标志是何含义？', '禁止掉头;禁止左转弯;禁止右转弯;禁止直行', '1', 'webimage//sign_no_uturn.png',
		'白底红圈红斜杠是禁令标志，图中为禁止掉头。'),
	('c24', 3, '发生交通事故后，抢救伤员时首先要做什么？', '观察确认伤情;把伤员抬上车;给伤员喂水;立即离开现场', '1', '',
		'抢救伤员时，应当先观察确认伤情，再根据伤情施救。'),
	('c24', 4, '行车中突然爆胎时，驾驶人应当怎样做？', '紧握转向盘，控制车辆直线行驶;迅速踩下制动踏板;迅速向反方向转动转向盘;立即拉紧驻车制动', '1', '',
		'爆胎时应当紧握转向盘，控制方向，缓慢减速，不得紧急制动。'),
	('c24', 5, '驾驶机动车行经铁路道口，应当怎样做？', '按信号或者管理人员指挥通过;加速通过;在道口内停车观察;紧跟前车通过', '1', '',
		'通过铁路道口，应当按照交通信号或者管理人员的指挥通过。'),
	('m24', 0, '驾驶机动车遇到下列哪些情形时应当减速慢行？', '通过急弯;遇雾、雨、雪天气;在平直道路上正常行驶;通过窄路、窄桥', '1;2;4', '',
		'通过急弯、窄路、窄桥，以及遇雾、雨、雪等天气时，应当降低行驶速度。'),
	('m24', 1, '下列哪些行为属于违法行为？', '按规定系好安全带;驾驶时拨打手持电话;饮酒后驾驶机动车;出车前检查车况', '2;3', '',
		'驾驶时拨打手持电话、饮酒后驾驶都是违法行为。'),
	('m24', 2, '夜间在没有路灯的道路上行驶，下列做法正确的是？', '开启远光灯;跟车时使用远光灯;会车时改用近光灯;通过急弯时交替使用远近光灯', '1;3;4', '',
		'同方向近距离跟车时不得使用远光灯。'),
	('m24', 3, '行车中遇到下列哪些情况不得超车？', '前车正在左转弯;前车正在超车;行经铁路道口;在平直的高速公路上', '1;2;3', '',
		'前车正在左转弯、掉头、超车的，以及行经铁路道口、交叉路口、窄桥等处，不得超车。'),
	('m24', 4, '驾驶人有下列哪些情形时不得驾驶机动车？', '饮酒;过度疲劳;精神饱满;服用国家管制的精神药品', '1;2;4', '',
		'饮酒、服用国家管制的精神药品或者麻醉药品、过度疲劳影响安全驾驶的，不得驾驶机动车。');

-- The questions: each kind cycles through its templates, and its rows go round its lists.
-- Subject one: 210 true/false + 310 choice (score 1: a 100-question paper makes 100 points).
-- Subject four: 120 true/false + 150 single choice + 150 multiple answer (score 2: 50 questions;
-- with half the four-option pool multiple answer, every paper draws some).
-- The paper pools need at least 201/301 (subject one) and 111/141 (subject four) questions.
CREATE TEMP TABLE kinds (kind TEXT, base INTEGER, total INTEGER, score INTEGER, list0 INTEGER, lists INTEGER, qtype INTEGER);
INSERT INTO kinds VALUES
	('j27', 1000, 210, 1, 60, 4, 1), ('c27', 2000, 310, 1, 61, 4, 2),
	('j24', 3000, 120, 2, 70, 3, 1), ('c24', 4000, 150, 2, 71, 3, 2), ('m24', 5000, 150, 2, 76, 1, 3);
INSERT INTO Practises
	WITH RECURSIVE seq(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM seq WHERE n < 309)
	SELECT d.base + seq.n + 1, t.q, t.opts, t.ans, d.score,
		CASE WHEN d.lists = 1 THEN d.list0 ELSE d.list0 + 2 * (seq.n % d.lists) END,
		d.qtype, d.qtype, t.img, seq.n / d.lists + 1, t.q, t.adesc
	FROM kinds d JOIN seq ON seq.n < d.total
		JOIN tpl t ON t.kind = d.kind AND t.k = seq.n % (SELECT count(*) FROM tpl WHERE kind = d.kind)
	ORDER BY d.base, seq.n;
