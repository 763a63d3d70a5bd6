package unnamed;

/**
 * Stand-in for androidx.activity's edge-to-edge setup from API 35, where the platform lays every
 * window out edge to edge and ignores bar colours; the setup of API 30 does no harm there.
 */
public class EdgeToEdgeApi35 extends EdgeToEdgeApi30 {
}
