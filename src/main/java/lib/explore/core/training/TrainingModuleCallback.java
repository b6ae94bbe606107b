package lib.explore.core.training;

import java.util.List;

/** The host's callback for the "my training" module. */
public class TrainingModuleCallback {
    /** One of the user's trainings. */
    public static class TrainingItem {
    }

    public interface TrainingListener {
        List<TrainingItem> getTrainingList();

        void onAddTrainingClick();

        void onTrainingClick(TrainingItem item);
    }
}
