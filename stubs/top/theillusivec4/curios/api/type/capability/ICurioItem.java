// Stand-in for the host class of the same name: only what this mod calls.
package top.theillusivec4.curios.api.type.capability;

public class ICurioItem {
}
