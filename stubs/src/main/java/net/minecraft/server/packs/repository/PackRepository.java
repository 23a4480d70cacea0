// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.repository.PackRepository): gathers the packs its
// sources offer; every available pack is selected, lower positions first, required top packs topmost.
package net.minecraft.server.packs.repository;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.minecraft.server.packs.PathPackResources;

public class PackRepository {
    private final Set<RepositorySource> f_10497_;
    private List<Pack> selected = List.of();

    public PackRepository(RepositorySource... sources) {
        this.f_10497_ = ImmutableSet.copyOf(sources);
    }

    public void reload() {
        List<Pack> packs = new ArrayList<>();
        for (RepositorySource source : f_10497_) source.loadPacks(packs::add);
        packs.sort(Comparator.comparing(Pack::position).thenComparing(Pack::required).thenComparing(Pack::id));
        // This stub selects every pack it finds, whereas Minecraft keeps the earlier selection and
        // adds only the required packs.
        selected = packs;
    }

    public List<Pack> getSelectedPacks() {
        return selected;
    }

    public List<PathPackResources> openAllSelected() {
        return selected.stream().map(pack -> pack.resources().open(pack.id())).toList();
    }
}
