/*
 * Feeds a fixed table of per-window-id groups into an EventRouteRegistry, one addGroup call per
 * group. Each group pairs a window id with command ids (CommandIdGroup), shortcut numbers with
 * optional per-shortcut extra arrays (ShortcutGroup), EventDispatcher event types (ByteGroup), or
 * just the id itself (SingleIdGroup), and one id may receive several kinds. The three public
 * methods register disjoint sets of window ids, so callers can run any combination of them without
 * two methods touching the same id. Some groups are added only when Utilities.isDomesticVersion,
 * SettingModel.isInternationalVersion or WidgetConfig.isEnabled allows, and those flags are read
 * at call time, not at construction.
 */
package com.uc.framework;

import com.MelvaLor.model.SettingModel;
import com.uc.util.Utilities;

/**
 * Registers the command, shortcut and event groups of each window id with the target.
 */
public final class ConfigRegistrar
{
    /**
     * The only collaborator; it is set once by the constructor and receives every group this class
     * builds.
     */
    private EventRouteRegistry target;

    /**
     * No null check is made, so a null target fails only when a register method first calls
     * addGroup.
     */
    public ConfigRegistrar(EventRouteRegistry target)
    {
        this.target = target;
    }

    /**
     * Registers the main set of window ids in listing order, which is not numeric order: 68 and 71
     * come before 42, and 72 sits between 56 and 58. Nothing guards against a repeat call; each
     * call issues every addGroup again, and what repeats do is up to the registry.
     */
    public final void registerConfigs()
    {
        // Id 1 is gated by Utilities.isDomesticVersion, a check separate from the SettingModel
        // flag used for ids 3, 24 and 70; nothing here ties the two flags together.
        if (Utilities.isDomesticVersion()) {
            this.target.addGroup(CommandIdGroup.of(1, new int[] {1466, 1467, 1468, 1469}));
            // The extra argument here is a two-slot array of nulls, one slot per shortcut (40 and
            // 43), whereas every other ShortcutGroup call passes null for the whole argument.
            this.target.addGroup(ShortcutGroup.of(1, new int[] {40, 43}, new int[][] {null, null}));
        }
        this.target.addGroup(CommandIdGroup.of(2, new int[] {1104}));
        // Ids 3 and 24 are registered only when SettingModel reports the international version,
        // while id 70 further down is guarded by the negation of the same call.
        if (SettingModel.isInternationalVersion()) {
            this.target.addGroup(CommandIdGroup.of(3, new int[] {1336, 1340, 1343, 1341}));
            this.target.addGroup(ShortcutGroup.of(3, new int[] {20}, null));
        }
        this.target.addGroup(CommandIdGroup.of(4, new int[] {1193}));
        this.target.addGroup(CommandIdGroup.of(5, new int[] {1236, 1237, 1333, 1457, 1326, 1610, 1618}));
        this.target.addGroup(ShortcutGroup.of(5, new int[] {21}, null));
        this.target.addGroup(CommandIdGroup.of(6, new int[] {1262}));
        this.target.addGroup(ShortcutGroup.of(6, new int[] {29}, null));
        // Ids 8 and 17 receive a shortcut group only, with no command ids attached.
        this.target.addGroup(ShortcutGroup.of(8, new int[] {10}, null));
        this.target.addGroup(CommandIdGroup.of(13, new int[] {1286}));
        this.target.addGroup(ShortcutGroup.of(13, new int[] {26}, null));
        this.target.addGroup(CommandIdGroup.of(14, new int[] {1251, 1459}));
        this.target.addGroup(CommandIdGroup.of(16, new int[] {1185, 1187, 1188, 1191}));
        this.target.addGroup(ShortcutGroup.of(16, new int[] {27}, null));
        this.target.addGroup(ShortcutGroup.of(17, new int[] {30}, null));
        this.target.addGroup(CommandIdGroup.of(18, new int[] {1030, 1031, 1269, 1595}));
        this.target.addGroup(ShortcutGroup.of(18, new int[] {36}, null));
        this.target.addGroup(CommandIdGroup.of(19, new int[] {1032, 1033, 1253, 1268, 1294, 1491, 1594}));
        this.target.addGroup(ShortcutGroup.of(19, new int[] {5}, null));
        this.target.addGroup(CommandIdGroup.of(20, new int[] {1220}));
        this.target.addGroup(ShortcutGroup.of(20, new int[] {12}, null));
        this.target.addGroup(CommandIdGroup.of(21, new int[] {1068, 1070, 1071, 1072}));
        if (SettingModel.isInternationalVersion()) {
            this.target.addGroup(CommandIdGroup.of(24, new int[] {1308, 1309, 1310}));
        }
        this.target.addGroup(CommandIdGroup.of(25, new int[] {1500, 1503, 1501, 1502, 1504}));
        this.target.addGroup(CommandIdGroup.of(27, new int[] {1472}));
        this.target.addGroup(CommandIdGroup.of(32, new int[] {1465}));
        // Id 37 depends on WidgetConfig.isEnabled rather than on either version flag.
        if (com.uc.widget.config.WidgetConfig.isEnabled()) {
            this.target.addGroup(CommandIdGroup.of(37, new int[] {1099, 1094, 1064, 1065, 1066}));
        }
        this.target.addGroup(CommandIdGroup.of(39, new int[] {1106, 1107, 1508, 1509, 1510}));
        this.target.addGroup(CommandIdGroup.of(40, new int[] {1373, 1374, 1375, 1376}));
        // Event-type groups take their bytes from EventDispatcher constants, so id 40 ends up with
        // both command ids and four event types.
        this.target.addGroup(ByteGroup.of(40, new byte[] {
                EventDispatcher.EVENT_TYPE_34,
                EventDispatcher.EVENT_TYPE_35,
                EventDispatcher.EVENT_TYPE_9,
                EventDispatcher.EVENT_TYPE_37
        }));
        this.target.addGroup(CommandIdGroup.of(41, new int[] {1036, 1048, 1108, 1109, 1507, 1110}));
        this.target.addGroup(CommandIdGroup.of(68, new int[] {1040, 1037, 1038, 1044, 1045, 1046, 1463}));
        // Ids 68 and 71 are the only ones given a SingleIdGroup, each added right after its
        // command group.
        this.target.addGroup(SingleIdGroup.of(68));
        this.target.addGroup(CommandIdGroup.of(71, new int[] {1041, 1043, 1042}));
        this.target.addGroup(SingleIdGroup.of(71));
        this.target.addGroup(CommandIdGroup.of(42, new int[] {1252, 1366, 1367, 1368}));
        this.target.addGroup(CommandIdGroup.of(44, new int[] {1448, 1453, 1454}));
        this.target.addGroup(CommandIdGroup.of(46, new int[] {1295, 1296, 1297, 1298}));
        this.target.addGroup(CommandIdGroup.of(47, new int[] {1112, 1113, 1231, 1129, 1130, 1133, 1134, 1379, 1380}));
        this.target.addGroup(CommandIdGroup.of(48, new int[] {
                1117, 1118, 1119, 1120, 1122, 1123, 1128, 1124, 1125, 1089, 1090, 1273, 1271, 1272, 1087,
                1088, 1293, 1085, 1441, 1550, 1521
        }));
        this.target.addGroup(CommandIdGroup.of(50, new int[] {
                1073, 1074, 1078, 1079, 1080, 1076, 1077, 1075, 1081, 1082, 1083, 1084, 1264, 1265, 1362,
                1363, 1555
        }));
        this.target.addGroup(ShortcutGroup.of(50, new int[] {13, 31}, null));
        // Id 50 has the widest registration: its command ids, shortcuts 13 and 31, and four event
        // types.
        this.target.addGroup(ByteGroup.of(50, new byte[] {
                EventDispatcher.EVENT_TYPE_11,
                EventDispatcher.EVENT_TYPE_1,
                EventDispatcher.EVENT_TYPE_5,
                EventDispatcher.EVENT_TYPE_6
        }));
        this.target.addGroup(CommandIdGroup.of(51, new int[] {1186, 1190, 1254, 1260, 1261, 1259, 1255, 1162, 1166, 1165, 1256, 1257}));
        this.target.addGroup(ShortcutGroup.of(51, new int[] {9}, null));
        // Ids 51, 58 and 73 all list EVENT_TYPE_7; 51 and 58 share the identical pair with
        // EVENT_TYPE_12, which id 53 also lists.
        this.target.addGroup(ByteGroup.of(51, new byte[] {
                EventDispatcher.EVENT_TYPE_7,
                EventDispatcher.EVENT_TYPE_12
        }));
        this.target.addGroup(CommandIdGroup.of(52, new int[] {1258}));
        this.target.addGroup(ShortcutGroup.of(52, new int[] {11}, null));
        this.target.addGroup(ByteGroup.of(52, new byte[] {
                EventDispatcher.EVENT_TYPE_17
        }));
        this.target.addGroup(CommandIdGroup.of(53, new int[] {1049, 1051, 1311, 1315, 1370, 1313, 1460, 1461, 1489, 1490}));
        this.target.addGroup(ShortcutGroup.of(53, new int[] {8}, null));
        this.target.addGroup(ByteGroup.of(53, new byte[] {
                EventDispatcher.EVENT_TYPE_4,
                EventDispatcher.EVENT_TYPE_14,
                EventDispatcher.EVENT_TYPE_12
        }));
        this.target.addGroup(CommandIdGroup.of(54, new int[] {1442, 1443}));
        this.target.addGroup(CommandIdGroup.of(56, new int[] {1518, 1548, 1519, 1520, 1516}));
        // Command ids are passed in the order written, not sorted; here, for example, 1566
        // precedes 1563.
        this.target.addGroup(CommandIdGroup.of(72, new int[] {1561, 1562, 1566, 1563, 1564, 1567, 1569, 1568}));
        this.target.addGroup(CommandIdGroup.of(58, new int[] {1551}));
        this.target.addGroup(ByteGroup.of(58, new byte[] {
                EventDispatcher.EVENT_TYPE_7,
                EventDispatcher.EVENT_TYPE_12
        }));
        this.target.addGroup(CommandIdGroup.of(59, new int[] {1405, 1406, 1407, 1408, 1126, 1613, 1419, 1420, 1425, 1426, 1422, 1423, 1424}));
        this.target.addGroup(ByteGroup.of(59, new byte[] {
                EventDispatcher.EVENT_TYPE_7
        }));
        this.target.addGroup(CommandIdGroup.of(60, new int[] {1417, 1421, 1427, 1245, 1429}));
        this.target.addGroup(CommandIdGroup.of(69, new int[] {1409, 1410, 1412, 1411, 1413, 1414, 1416, 1415, 1428, 1431}));
        this.target.addGroup(CommandIdGroup.of(61, new int[] {
                1515, 1522, 1523, 1528, 1529, 1530, 1531, 1527, 1532, 1533, 1524, 1534, 1525, 1535, 1536,
                1538, 1539, 1540, 1545, 1546, 1549, 1526
        }));
        this.target.addGroup(CommandIdGroup.of(64, new int[] {1593}));
        this.target.addGroup(CommandIdGroup.of(65, new int[] {1582, 1583, 1587}));
        // Id 66 takes its command ids from IdGenerator rather than literals.
        this.target.addGroup(CommandIdGroup.of(66, new int[] {
                IdGenerator.idFifth,
                IdGenerator.idFourth,
                IdGenerator.idThird,
                IdGenerator.idSixth
        }));
        this.target.addGroup(CommandIdGroup.of(73, new int[] {1619}));
        this.target.addGroup(ByteGroup.of(73, new byte[] {
                EventDispatcher.EVENT_TYPE_7,
                EventDispatcher.EVENT_TYPE_40
        }));
        // Id 70 is the inverse of the international branches above, and it is the only id whose
        // shortcut group is added before its command group.
        if (!SettingModel.isInternationalVersion()) {
            this.target.addGroup(ShortcutGroup.of(70, new int[] {47}, null));
            this.target.addGroup(CommandIdGroup.of(70, new int[] {1584, 1585, 1586, 1492}));
        }
        this.target.addGroup(CommandIdGroup.of(63, new int[] {1558, 1559, 1571, 1572, 1576, 1560}));
    }

    /**
     * Registers only id 57, which neither other method touches; whether it runs is up to whoever
     * owns this registrar.
     */
    public final void registerLegacyConfigs()
    {
        this.target.addGroup(CommandIdGroup.of(57, new int[] {1024, 1440, 1025}));
    }

    /**
     * Registers a further set of ids absent from registerConfigs; id 36 is the one conditional
     * entry, added only outside the international version.
     */
    public final void registerExtraConfigs()
    {
        this.target.addGroup(CommandIdGroup.of(7, new int[] {1153}));
        this.target.addGroup(CommandIdGroup.of(9, new int[] {1093, 1095}));
        this.target.addGroup(CommandIdGroup.of(11, new int[] {1152}));
        this.target.addGroup(CommandIdGroup.of(12, new int[] {1434}));
        this.target.addGroup(CommandIdGroup.of(15, new int[] {1151}));
        this.target.addGroup(CommandIdGroup.of(22, new int[] {1266}));
        this.target.addGroup(ShortcutGroup.of(22, new int[] {28}, null));
        this.target.addGroup(CommandIdGroup.of(23, new int[] {1334}));
        this.target.addGroup(CommandIdGroup.of(26, new int[] {1197, 1198}));
        this.target.addGroup(CommandIdGroup.of(30, new int[] {1384, 1432, 1385, 1386}));
        this.target.addGroup(CommandIdGroup.of(31, new int[] {1238, 1240, 1242, 1241, 1243, 1305, 1306, 1604, 1608}));
        this.target.addGroup(ShortcutGroup.of(31, new int[] {7}, null));
        this.target.addGroup(CommandIdGroup.of(33, new int[] {1445, 1464}));
        this.target.addGroup(CommandIdGroup.of(34, new int[] {1444, 1447}));
        this.target.addGroup(CommandIdGroup.of(35, new int[] {1208, 1210, 1215, 1496, 1497, 1625, 1209}));
        if (!SettingModel.isInternationalVersion()) {
            this.target.addGroup(CommandIdGroup.of(36, new int[] {1474, 1475, 1476, 1477}));
        }
        this.target.addGroup(CommandIdGroup.of(43, new int[] {1390, 1377, 1381, 1388, 1387, 1383, 1389}));
        this.target.addGroup(CommandIdGroup.of(62, new int[] {1557}));
        this.target.addGroup(CommandIdGroup.of(67, new int[] {1611, 1612}));
        this.target.addGroup(CommandIdGroup.of(74, new int[] {1621, 1622, 1479, 1480, 1620, 1623, 1481, 1628}));
    }
}
