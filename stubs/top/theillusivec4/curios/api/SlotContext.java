// Stand-in for the host class of the same name: only what this mod calls.
package top.theillusivec4.curios.api;

public class SlotContext {
}
